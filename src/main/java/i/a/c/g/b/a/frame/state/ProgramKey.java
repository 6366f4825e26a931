/*
 * Identifies a program by name, key, tag and Size2 params. matches compares them by value, whereas
 * plain equals stays Object identity.
 */
package i.a.c.g.b.a.frame.state;

import camera.params.Size2;

public class ProgramKey {
    public String name;
    public String key;
    public String tag = "";
    public final Size2 params = new Size2();

    /**
     * Copies the params values into this key's own Size2, so later changes to the source leave
     * this key as it is. source must not be null.
     */
    public ProgramKey(ProgramKey source) {
        this.name = source.name;
        this.key = source.key;
        this.tag = source.tag;
        this.params.copyFrom(source.params);
    }

    public ProgramKey(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public ProgramKey() {
    }

    public boolean matches(ProgramKey programKey) {
        if (programKey == null) {
            return false;
        } else if (this == programKey) {
            return true;
        } else {
            // Each string check treats two nulls as equal and null against a value as unequal.
            // Example: name null versus "a" returns false, while null versus null moves on to key,
            // then tag, then params.
            if ((this.name != null || programKey.name == null) && (this.name == null || this.name.equals(programKey.name))) {
                if ((this.key != null || programKey.key == null) && (this.key == null || this.key.equals(programKey.key))) {
                    if ((this.tag != null || programKey.tag == null) && (this.tag == null || this.tag.equals(programKey.tag))) {
                        return this.params.equals(programKey.params);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public String toString() {
        // The name is left out, so two keys that differ only by name print the same text.
        return this.key + ":" + this.tag + ":" + this.params;
    }
}
