/*
 * Pairs a class name with a list of ClassTwo entries, with no @Keep annotation.
 */
package com.renvozo.rensarix.common.data

data class EncyclopediaProject(
    val class_name: String,
    val list: List<ClassTwo>
)
