/*
 * Checks that static int fields holding app resource ids in the listed source folders match the
 * resources they point at. Each .java file found is turned into a class name and loaded by
 * reflection. Each of its static int fields whose top byte is 0x7f is looked up in the Robolectric
 * app's resources, and the entry name, with dots as underscores, must equal the field name.
 */
package app.ids

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.Modifier

/**
 * Every resource id that the code holds as a number in its id classes names, in the app's
 * generated resources, a resource of the same name.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceIdClassesTest {

    private val roots = listOf("app/ids", "app/res", "app/res2", "app/res3", "app/animres", "app/drawables",
        "app/ui/base", "app/medical/resource")

    @Test
    fun pinnedIdsNameTheirResources() {
        val resources = RuntimeEnvironment.getApplication().resources
        val wrong = mutableListOf<String>()
        var checked = 0
        for (root in roots) {
            val dir = File("src/main/java/$root")
            if (!dir.isDirectory) continue
            dir.walk().filter { it.name.endsWith(".java") }.forEach { file ->
                val name = file.relativeTo(File("src/main/java")).path.removeSuffix(".java").replace('/', '.')
                val cls = try { Class.forName(name) } catch (e: ClassNotFoundException) { return@forEach }
                for (f in cls.declaredFields) {
                    if (f.type != Int::class.javaPrimitiveType || !Modifier.isStatic(f.modifiers)) continue
                    f.isAccessible = true
                    val id = f.getInt(null)
                    // Only app-package ids pass: 0x7f0a0123 ushr 24 is 0x7f, while a framework id
                    // such as 0x01020002 gives 0x01 and is skipped.
                    if (id ushr 24 != 0x7f) continue
                    checked++
                    val entry = try { resources.getResourceEntryName(id) } catch (e: Exception) { null }
                    if (entry?.replace(".", "_") != f.name) wrong.add("$name.${f.name}=0x${Integer.toHexString(id)} -> $entry")
                }
            }
        }
        assertEquals(wrong.take(80).joinToString("\n"), 0, wrong.size)
        // Fails if the walk found too few ids, as happens when the folders aren't under the test's
        // working directory.
        assertTrue(checked > 1000)
    }
}
