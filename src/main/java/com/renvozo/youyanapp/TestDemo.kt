/*
 * Prints a counter every 100 ms from a global coroutine; main waits only 1.3 seconds, so roughly
 * thirteen lines appear.
 */
package com.renvozo.youyanapp

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

fun main() = runBlocking {
    GlobalScope.launch {
        repeat(1000) { i ->
            println("I'm sleeping $i ...")
            delay(100L)
        }
    }
    // ...延迟1.3秒之后
    delay(1300L)
}
