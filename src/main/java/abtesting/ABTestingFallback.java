/*
 * Fallback snapshot extending ABTestingSnapshot; its only change is an override of getCodes.
 */
package abtesting;

/**
 * 功能：AB实验fallback数据
 */
 
public class ABTestingFallback extends ABTestingSnapshot{
    
    @Override
    public String[] getCodes() {
        throw null;
    }
}
