/*
 * Holds three nullable option lists (sort rules, parts that nest effects in children_items, and
 * operation groups that nest operations) and changes their isSelect flags in place. The entity
 * itself is the shared state: the select and reset methods write the flags, the getSelected
 * methods read them back, and the getSubmit methods join the selected names for getSubmitData.
 * Parts and effects are linked: deselecting a part clears its effects, and selecting an effect
 * marks its part selected.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

/**
 * Keeps the class and its member names through code shrinking.
 */
@Keep
data class SolutionSelectEntity(
   val sort_rule: List<SortRuleEntity>?,
    val part_and_effect: List<PartAndEffectEntity>?,
    val operation: List<OperationEntity>?
){
    /**
     * Forwards initState to each part and operation element, skipping null or empty lists;
     * sort_rule is not touched.
     */
    fun initState(){
        if (!part_and_effect.isNullOrEmpty()) {
            part_and_effect.forEach {
                it.initState()
            }
        }

        if (!operation.isNullOrEmpty()) {
            operation.forEach {
                it.initState()
            }
        }
    }

    /**
     * Same traversal as initState, but calls confirm on each element.
     */
    fun confirmState(){
        if (!part_and_effect.isNullOrEmpty()) {
            part_and_effect.forEach {
                it.confirm()
            }
        }

        if (!operation.isNullOrEmpty()) {
            operation.forEach {
                it.confirm()
            }
        }
    }

    /**
     * Works as a single choice: only rules whose id equals sortRuleId end up selected, so an
     * unknown id leaves no rule selected.
     */
    fun selectSortRule(sortRuleId:Int){
        if (sort_rule.isNullOrEmpty()){
             return
        }
        sort_rule.forEach {
            it.isSelect = it.id ==sortRuleId
        }
    }

    /**
     * The new flag is the inverse of the passed entity's flag, not of the list element's. For
     * example, passing a part with isSelect=true deselects the element with that id and clears its
     * effects.
     */
    fun selectPart(entity: PartAndEffectEntity){
        if (part_and_effect.isNullOrEmpty()){
            return
        }
        part_and_effect.forEach {
            if (it.id ==entity.id){
                it.isSelect = !entity.isSelect
                if (it.isSelect.not()){
                    //取消当前部位选择的情况下，清除已选的功效
                    if (!it.children_items.isNullOrEmpty()){
                        it.children_items.forEach {item->
                            item.isSelect = false
                        }
                    }
                }
            }
        }
    }


    /**
     * 重置所有部位
     */
    fun resetPart(){
        if (part_and_effect.isNullOrEmpty()){
            return
        }
        part_and_effect.forEach {
            it.isSelect = false
            //针对每个部位，清除已选的功效
            if (!it.children_items.isNullOrEmpty()){
                it.children_items.forEach {item->
                    item.isSelect = false
                }
            }
        }
    }

    /**
     * Toggles every effect equal to entity, then in the same pass selects any part that now has a
     * selected effect. A part is never deselected here, even when its last effect is cleared.
     */
    fun selectEffect(entity: PartAndEffectEntity){
        if (part_and_effect.isNullOrEmpty()){
            return
        }

        part_and_effect.forEach {
            if (it.children_items.isNullOrEmpty()){
                return@forEach
            }
            var hasEffectSelect = false
            it.children_items.forEach { effect->
                if (effect ==entity){
                    effect.isSelect = !entity.isSelect
                }
                if (effect.isSelect){
                    hasEffectSelect = true
                }
            }

            if (!it.isSelect && hasEffectSelect){
                it.isSelect = true
            }
        }
    }

    /**
     * 重置所有功效
     */
    fun resetEffect(){
        if (part_and_effect.isNullOrEmpty()){
            return
        }
        part_and_effect.forEach {
            if (it.children_items.isNullOrEmpty()){
                return@forEach
            }
            it.children_items.forEach { effect->
                effect.isSelect = false
            }
        }
    }

    /**
     * Toggles each child with a matching id in every group, so equal ids in different groups flip
     * together; the group entries themselves keep their flags.
     */
    fun selectOperation(operationId:Int){
        if (operation.isNullOrEmpty()){
            return
        }
        operation.forEach {
            if (it.children_items.isNullOrEmpty()){
                return@forEach
            }
            it.children_items!!.forEach { operation->
                if (operation.id ==operationId){
                    operation.isSelect = !operation.isSelect
                }
            }
        }
    }

    /**
     * 重置所有操作
     */
    fun resetOperation(){
        if (operation.isNullOrEmpty()){
            return
        }
        operation.forEach {
            if (it.children_items.isNullOrEmpty()){
                return@forEach
            }
            it.children_items!!.forEach { operation->
                operation.isSelect = false
            }
        }
    }

    /**
     * Returns the first selected rule in list order, or null when none is selected.
     */
    fun getSelectedRule():SortRuleEntity?{
        if (sort_rule.isNullOrEmpty()){
            return null
        }

        sort_rule.forEach {
            if (it.isSelect){
                return it
            }
        }
        return null
    }

    /**
     * Returns null when there are no parts, but an empty list when parts exist and none is
     * selected; the submit methods treat both cases as no selection.
     */
    fun getSelectedParts():List<PartAndEffectEntity>?{
        if (part_and_effect.isNullOrEmpty()){
            return null
        }

        var parts :ArrayList<PartAndEffectEntity> = arrayListOf()
        part_and_effect.forEach {
            if (it.isSelect){
                parts.add(it)
            }
        }
        return parts
    }

    fun getSelectedEffect():List<PartAndEffectEntity>?{
        if (part_and_effect.isNullOrEmpty()){
            return null
        }
        var effects :ArrayList<PartAndEffectEntity> = arrayListOf()
        part_and_effect.forEach {
            if (it.children_items.isNullOrEmpty()){
                return@forEach
            }
            it.children_items.forEach { effect->
                if (effect.isSelect){
                    effects.add(effect)
                }
            }
        }
        return effects
    }

    fun getSelectOperation():List<OperationEntity>?{
        if (operation.isNullOrEmpty()){
            return null
        }
        var operations : ArrayList<OperationEntity> = arrayListOf()
        operation.forEach {
            if (it.children_items.isNullOrEmpty()){
                return@forEach
            }
            it.children_items!!.forEach { operation->
                if (operation.isSelect){
                    operations.add(operation)
                }
            }
        }
        return operations
    }

    /**
     * Joins the selected part names with commas and no spaces. For example, parts named A and B
     * give "A,B", and no selection gives "".
     */
    fun getSubmitParts():String{
        var data = ""
        val result = getSelectedParts()
        if (!result.isNullOrEmpty()){
            result.forEachIndexed { index, partAndEffectEntity ->
                if (index != result.size-1){
                    data += partAndEffectEntity.name+","
                }else{
                    data +=partAndEffectEntity.name
                }
            }
        }
        return data
    }

    /**
     * Same joining as getSubmitParts, over the selected effects from every part.
     */
    fun getSubmitEffects():String{
        var data = ""
        val result = getSelectedEffect()
        if (!result.isNullOrEmpty()){
            result.forEachIndexed { index, partAndEffectEntity ->
                if (index != result.size-1){
                    data += partAndEffectEntity.name+","
                }else{
                    data +=partAndEffectEntity.name
                }
            }
        }
        return data
    }

    /**
     * Same joining over the selected operations from every group.
     */
    fun getSubmitOperations():String{
        var data = ""
        val result = getSelectOperation()
        if (!result.isNullOrEmpty()){
            result.forEachIndexed { index, operationEntity ->
                if (index != result.size-1){
                    data += operationEntity.name+","
                }else{
                    data +=operationEntity.name
                }
            }
        }
        return data
    }

    fun getSubmitData():Map<String,String>{
        val selectedRule = getSelectedRule()
        // "rule" holds the selected rule's id as text, or "" when none is selected; the other
        // three keys always hold a string, possibly empty.
        val data = mapOf(
            "rule" to (selectedRule?.id?.toString() ?: ""),
            "parts" to getSubmitParts(),
            "effects" to getSubmitEffects(),
            "operations" to getSubmitOperations()
        )
        return data
    }
}
