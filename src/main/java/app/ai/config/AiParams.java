/*
 * Holds the AI engine parameters: face mode, the cgUseCl switch, buffer size and an enabled
 * switch.
 */
package app.ai.config;

public class AiParams implements Cloneable {
    public int faceMode = 6;
    public boolean cgUseCl = false;
    public long bufferSize = 8;
    public boolean enabled = true;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // All fields are primitives, so the shallow copy is fully independent of the original.
        return super.clone();
    }

    @Override
    public String toString() {
        // Only faceMode and cgUseCl appear in the text; bufferSize and enabled are left out.
        return "{" +
                "faceMode=" + faceMode +
                ", isCgUseCl=" + cgUseCl +
                '}';
    }
}
