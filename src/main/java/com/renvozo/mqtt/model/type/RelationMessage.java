/*
 * Holds a sender id, a group id and a long operation value. The no-argument constructor leaves
 * them null and zero, while the three-argument constructor sets all three.
 */
package com.renvozo.mqtt.model.type;

public class RelationMessage extends BaseTypeMessage {
    public String SendID;
    public String GroupID;
    public long Operation;

    @Override
    public String toString() {
        return "RelationMessage{" +
                "SendID='" + SendID + '\'' +
                ", GroupID='" + GroupID + '\'' +
                ", Operation=" + Operation +
                '}';
    }

    public RelationMessage(){
    }

    public RelationMessage(String SID, String GID, long Opt){
        SendID = SID;
        GroupID = GID;
        Operation = Opt;
    }
}
