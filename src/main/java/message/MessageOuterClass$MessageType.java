/*
 * Lists the named values of the message's type field with their wire numbers. forNumber maps a
 * number back to a constant and gives null outside 0 to 8, and internalValueMap exposes that same
 * lookup through the library's map interface.
 */
package message;

import com.google.protobuf.Internal;

public enum MessageOuterClass$MessageType implements Internal.EnumLite {
   Normal(0),
   Readed(1),
   Relation(2),
   Reply(3),
   Notify(4),
   Pull(5),
   UnRead(6),
   Kick(7),
   Event(8),
   /**
    * Never returned by forNumber; the message's getType uses it for numbers with no constant.
    */
   UNRECOGNIZED(-1);

   public static final int Event_VALUE = 8;
   public static final int Kick_VALUE = 7;
   public static final int Normal_VALUE = 0;
   public static final int Notify_VALUE = 4;
   public static final int Pull_VALUE = 5;
   public static final int Readed_VALUE = 1;
   public static final int Relation_VALUE = 2;
   public static final int Reply_VALUE = 3;
   public static final int UnRead_VALUE = 6;
   public static final Internal.EnumLiteMap<MessageOuterClass$MessageType> internalValueMap = new Internal.EnumLiteMap<MessageOuterClass$MessageType>() {
      @Override
      public MessageOuterClass$MessageType findValueByNumber(int number) {
         return MessageOuterClass$MessageType.forNumber(number);
      }
   };
   public final int value;

   private MessageOuterClass$MessageType(int value) {
      this.value = value;
   }

   public static MessageOuterClass$MessageType forNumber(int number) {
      switch(number) {
      case 0:
         return Normal;
      case 1:
         return Readed;
      case 2:
         return Relation;
      case 3:
         return Reply;
      case 4:
         return Notify;
      case 5:
         return Pull;
      case 6:
         return UnRead;
      case 7:
         return Kick;
      case 8:
         return Event;
      default:
         // Null, not UNRECOGNIZED, so callers must handle the missing case themselves.
         return null;
      }
   }

   public static Internal.EnumLiteMap<MessageOuterClass$MessageType> internalGetValueMap() {
      return internalValueMap;
   }

   /**
    * Same lookup as forNumber under a second name.
    */
   @Deprecated
   public static MessageOuterClass$MessageType valueOf(int number) {
      return forNumber(number);
   }

   /**
    * Returns -1 for UNRECOGNIZED rather than throwing.
    */
   @Override
   public final int getNumber() {
      return this.value;
   }
}
