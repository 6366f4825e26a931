/*
 * Models a protocol-buffers-lite message of two int64 fields, three UTF-8 string fields, two bytes
 * fields and one enum field, numbered 1 to 8 on the wire. The static parseFrom and
 * parseDelimitedFrom overloads pass DEFAULT_INSTANCE to the library, which calls back into
 * dynamicMethod for a fresh instance and fills it from the input. writeTo and getSerializedSize
 * emit and measure the same fields in field-number order. A field equal to its default, zero or
 * empty, is never written, so it reads back as that default. MessageBuilder edits its own copy
 * through the private setters.
 */
package message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Parser;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;
import java.io.InputStream;

public final class MessageOuterClass$Message extends GeneratedMessageLite<MessageOuterClass$Message, MessageOuterClass$Message.MessageBuilder> implements MessageLiteOrBuilder {
   /**
    * Field numbers used in the tags of writeTo, getSerializedSize and the parse loop in
    * dynamicMethod; data already encoded depends on them staying as they are.
    */
   public static final int COOKIE_FIELD_NUMBER = 8;
   /**
    * Shared empty prototype: frozen by the static block, handed to every parse call, and the
    * starting point of every builder.
    */
   public static final MessageOuterClass$Message DEFAULT_INSTANCE = new MessageOuterClass$Message();
   public static final int CREATEDAT_FIELD_NUMBER = 1;
   public static final int EXPIREDAT_FIELD_NUMBER = 2;
   public static final int MAXREADEDID_FIELD_NUMBER = 7;
   public static final int MESSAGEID_FIELD_NUMBER = 3;
   public static final int PACKAGEID_FIELD_NUMBER = 6;
   /**
    * Built lazily by dynamicMethod under the class lock; volatile so the unlocked null check never
    * sees a half-built parser.
    */
   public static volatile Parser<MessageOuterClass$Message> PARSER = null;
   public static final int PAYLOAD_FIELD_NUMBER = 5;
   public static final int TYPE_FIELD_NUMBER = 4;
   public ByteString cookie_;
   public long createdAt_;
   public long expiredAt_;
   public String maxReadedID_;
   public String messageID_ = "";
   public String packageID_;
   public ByteString payload_;
   public int type_;

   static {
      // Runs after the field initializer above has created the instance, so the prototype is
      // frozen before any parse or builder uses it.
      DEFAULT_INSTANCE.makeImmutable();
   }

   /**
    * Every string and bytes field starts empty rather than null, which the isEmpty checks in
    * writeTo and getSerializedSize rely on; the setters keep this by throwing on null.
    */
   public MessageOuterClass$Message() {
      ByteString empty = ByteString.EMPTY;
      this.payload_ = empty;
      this.packageID_ = "";
      this.maxReadedID_ = "";
      this.cookie_ = empty;
   }

   /**
    * These static bridges forward their arguments unchanged to the private clear and set methods,
    * so code outside this class can reach them.
    */
   public static void access$1000(MessageOuterClass$Message message) {
      message.clearType();
   }

   public static void access$1200(MessageOuterClass$Message message) {
      message.clearPayload();
   }

   public static void access$1400(MessageOuterClass$Message message) {
      message.clearPackageID();
   }

   public static void access$1500(MessageOuterClass$Message message, ByteString value) {
      message.setPackageIDBytes(value);
   }

   public static void access$1700(MessageOuterClass$Message message) {
      message.clearMaxReadedID();
   }

   public static void access$1800(MessageOuterClass$Message message, ByteString value) {
      message.setMaxReadedIDBytes(value);
   }

   public static void access$200(MessageOuterClass$Message message) {
      message.clearCreatedAt();
   }

   public static void access$2000(MessageOuterClass$Message message) {
      message.clearCookie();
   }

   public static void access$300(MessageOuterClass$Message message, long value) {
      message.setExpiredAt(value);
   }

   public static void access$400(MessageOuterClass$Message message) {
      message.clearExpiredAt();
   }

   public static void access$500(MessageOuterClass$Message message, String value) {
      message.setMessageID(value);
   }

   public static void access$600(MessageOuterClass$Message message) {
      message.clearMessageID();
   }

   public static void access$700(MessageOuterClass$Message message, ByteString value) {
      message.setMessageIDBytes(value);
   }

   public static void access$800(MessageOuterClass$Message message, int value) {
      message.setTypeValue(value);
   }

   /**
    * Each clear method restores the default instance's value (zero, empty string or empty bytes),
    * so the field is skipped again on write.
    */
   private void clearCookie() {
      this.cookie_ = getDefaultInstance().getCookie();
   }

   private void clearCreatedAt() {
      this.createdAt_ = 0L;
   }

   private void clearExpiredAt() {
      this.expiredAt_ = 0L;
   }

   private void clearMaxReadedID() {
      this.maxReadedID_ = getDefaultInstance().getMaxReadedID();
   }

   private void clearMessageID() {
      this.messageID_ = getDefaultInstance().getMessageID();
   }

   private void clearPackageID() {
      this.packageID_ = getDefaultInstance().getPackageID();
   }

   private void clearPayload() {
      this.payload_ = getDefaultInstance().getPayload();
   }

   private void clearType() {
      this.type_ = 0;
   }

   public static MessageOuterClass$Message getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Starts from the frozen default, so the builder's first setter call copies it before changing
    * anything.
    */
   public static MessageOuterClass$Message.MessageBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   /**
    * Reads a varint length prefix first and then a message of exactly that many bytes, letting
    * several messages share one stream.
    */
   public static MessageOuterClass$Message parseDelimitedFrom(InputStream stream) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
   }

   public static MessageOuterClass$Message parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   /**
    * Returns the parser that dynamicMethod creates lazily, so every call after the first gets the
    * same object.
    */
   public static Parser<MessageOuterClass$Message> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   /**
    * Public setters like this change the message in place with no copy, unlike the builder's
    * methods; null is refused so the field never becomes null.
    */
   public final void setCookie(ByteString value) {
      if (value != null) {
         this.cookie_ = value;
      } else {
         throw new NullPointerException();
      }
   }

   public final void setCreatedAt(long value) {
      this.createdAt_ = value;
   }

   private void setExpiredAt(long value) {
      this.expiredAt_ = value;
   }

   public final void setMaxReadedID(String value) {
      if (value != null) {
         this.maxReadedID_ = value;
      } else {
         throw new NullPointerException();
      }
   }

   /**
    * Checks that the bytes are valid UTF-8 before the field is touched, so a rejected call leaves
    * the old value; the stored form is always the decoded String.
    */
   private void setMaxReadedIDBytes(ByteString value) {
      if (value != null) {
         checkByteStringIsUtf8(value);
         this.maxReadedID_ = value.toStringUtf8();
      } else {
         throw new NullPointerException();
      }
   }

   private void setMessageID(String value) {
      if (value != null) {
         this.messageID_ = value;
      } else {
         throw new NullPointerException();
      }
   }

   private void setMessageIDBytes(ByteString value) {
      if (value != null) {
         checkByteStringIsUtf8(value);
         this.messageID_ = value.toStringUtf8();
      } else {
         throw new NullPointerException();
      }
   }

   public final void setPackageID(String value) {
      if (value != null) {
         this.packageID_ = value;
      } else {
         throw new NullPointerException();
      }
   }

   private void setPackageIDBytes(ByteString value) {
      if (value != null) {
         checkByteStringIsUtf8(value);
         this.packageID_ = value.toStringUtf8();
      } else {
         throw new NullPointerException();
      }
   }

   private void setPayload(ByteString value) {
      if (value != null) {
         this.payload_ = value;
      } else {
         throw new NullPointerException();
      }
   }

   /**
    * Stores the constant's number: setting UNRECOGNIZED stores -1, which writeTo then emits as tag
    * byte 32 plus a ten-byte sign-extended varint.
    */
   private void setType(MessageOuterClass$MessageType value) {
      if (value != null) {
         this.type_ = value.getNumber();
      } else {
         throw new NullPointerException();
      }
   }

   /**
    * Accepts any int, even one no constant has; for 42, getType reports UNRECOGNIZED while
    * getTypeValue still returns 42.
    */
   private void setTypeValue(int value) {
      this.type_ = value;
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      // Scratch presence flags reused across the merge case; createdAt relies on present starting
      // false, and later fields reset them before use.
      boolean present = false;
      boolean otherPresent = false;
      // cases are the ordinals of MethodToInvoke
      switch(method.ordinal()) {
      // Returns a new empty message, separate from DEFAULT_INSTANCE, that can be filled.
      case 4:
         return new MessageOuterClass$Message();
      case 0:
         return DEFAULT_INSTANCE;
      case 3:
         return null;
      case 5:
         return new MessageOuterClass$Message.MessageBuilder((Void)null);
      // Merges other into this field by field through the visitor; a field counts as set when it
      // is non-zero or non-empty, and each visit call returns the value to keep.
      case 1:
         GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
         MessageOuterClass$Message other = (MessageOuterClass$Message)arg1;
         long thisCreatedAt = this.createdAt_;
         if (thisCreatedAt != 0L) {
            present = true;
         }

         this.createdAt_ = visitor.visitLong(present, thisCreatedAt, other.createdAt_ != 0L, other.createdAt_);
         long thisExpiredAt = this.expiredAt_;
         if (thisExpiredAt != 0L) {
            present = true;
         } else {
            present = false;
         }

         if (other.expiredAt_ != 0L) {
            otherPresent = true;
         }

         this.expiredAt_ = visitor.visitLong(present, thisExpiredAt, otherPresent, other.expiredAt_);
         // Strings count as set when non-empty; the ^ true turns isEmpty into its negation.
         this.messageID_ = visitor.visitString(this.messageID_.isEmpty() ^ true, this.messageID_, other.messageID_.isEmpty() ^ true, other.messageID_);
         int thisType = this.type_;
         boolean thisTypePresent;
         if (thisType != 0) {
            thisTypePresent = true;
         } else {
            thisTypePresent = false;
         }

         present = false;
         if (other.type_ != 0) {
            present = true;
         }

         this.type_ = visitor.visitInt(thisTypePresent, thisType, present, other.type_);
         ByteString thisPayload = this.payload_;
         // Bytes presence compares references with the shared ByteString.EMPTY, so only that exact
         // constant counts as unset, not any other empty ByteString.
         present = thisPayload != ByteString.EMPTY;
         ByteString otherPayload = other.payload_;
         if (otherPayload != ByteString.EMPTY) {
            otherPresent = true;
         } else {
            otherPresent = false;
         }

         this.payload_ = visitor.visitByteString(present, thisPayload, otherPresent, otherPayload);
         this.packageID_ = visitor.visitString(this.packageID_.isEmpty() ^ true, this.packageID_, other.packageID_.isEmpty() ^ true, other.packageID_);
         this.maxReadedID_ = visitor.visitString(this.maxReadedID_.isEmpty() ^ true, this.maxReadedID_, other.maxReadedID_.isEmpty() ^ true, other.maxReadedID_);
         ByteString thisCookie = this.cookie_;
         present = thisCookie != ByteString.EMPTY;
         ByteString otherCookie = other.cookie_;
         if (otherCookie != ByteString.EMPTY) {
            otherPresent = true;
         } else {
            otherPresent = false;
         }

         this.cookie_ = visitor.visitByteString(present, thisCookie, otherPresent, otherCookie);
         return this;
      // Parse loop: reads tags until the input ends, storing each known field and overwriting any
      // earlier value of the same field number.
      case 2:
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite registry = (ExtensionRegistryLite)arg1;
         boolean done = false;

         while(!done) {
            try {
               // A tag is the field number shifted left by three, ORed with the wire type; 0 means
               // the input has no more bytes.
               int tag = input.readTag();
               if (tag != 0) {
                  // 8 is field 1 with wire type 0 (varint): 1 << 3 | 0.
                  if (tag == 8) {
                     this.createdAt_ = input.readInt64();
                     continue;
                  }

                  if (tag == 16) {
                     this.expiredAt_ = input.readInt64();
                     continue;
                  }

                  // 26 is field 3, length-delimited: 3 << 3 | 2; the same rule gives 42, 50, 58
                  // and 66 for fields 5 to 8.
                  if (tag == 26) {
                     // Strings must be valid UTF-8, otherwise an InvalidProtocolBufferException
                     // ends the parse.
                     this.messageID_ = input.readStringRequireUtf8();
                     continue;
                  }

                  if (tag == 32) {
                     // Stored as the raw number without checking it against the constants, so
                     // unknown values survive for getTypeValue.
                     this.type_ = input.readEnum();
                     continue;
                  }

                  if (tag == 42) {
                     this.payload_ = input.readBytes();
                     continue;
                  }

                  if (tag == 50) {
                     this.packageID_ = input.readStringRequireUtf8();
                     continue;
                  }

                  if (tag == 58) {
                     this.maxReadedID_ = input.readStringRequireUtf8();
                     continue;
                  }

                  if (tag == 66) {
                     this.cookie_ = input.readBytes();
                     continue;
                  }

                  // Unknown fields are read past and discarded; skipField returns false on an
                  // end-group tag, which also stops the loop.
                  if (input.skipField(tag)) {
                     continue;
                  }
               }

               done = true;
            } catch (InvalidProtocolBufferException e) {
               // Wraps the failure in an unchecked exception that carries this partly filled
               // message.
               throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
               // Plain I/O errors are first converted to InvalidProtocolBufferException so both
               // paths raise the same shape of error.
               throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
            }
         }

         // The parsed fields live in this instance; the returned prototype carries none of them.
         return DEFAULT_INSTANCE;
      // Hands out the parser, creating it once with double-checked locking on the class object.
      case 7:
         if (PARSER == null) {
            synchronized(MessageOuterClass$Message.class) {
               if (PARSER == null) {
                  PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
               }
            }
         }

         return PARSER;
      case 6:
         return DEFAULT_INSTANCE;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public ByteString getCookie() {
      return this.cookie_;
   }

   public long getCreatedAt() {
      return this.createdAt_;
   }

   public long getExpiredAt() {
      return this.expiredAt_;
   }

   public String getMaxReadedID() {
      return this.maxReadedID_;
   }

   /**
    * Encodes the String to UTF-8 afresh on each call, returning a new ByteString every time.
    */
   public ByteString getMaxReadedIDBytes() {
      return ByteString.copyFromUtf8(this.maxReadedID_);
   }

   public String getMessageID() {
      return this.messageID_;
   }

   public ByteString getMessageIDBytes() {
      return ByteString.copyFromUtf8(this.messageID_);
   }

   public String getPackageID() {
      return this.packageID_;
   }

   public ByteString getPackageIDBytes() {
      return ByteString.copyFromUtf8(this.packageID_);
   }

   public ByteString getPayload() {
      return this.payload_;
   }

   /**
    * Size is cached in memoizedSerializedSize, where -1 means not yet computed; the test for each
    * field must match writeTo exactly, or the encoded length will disagree with the bytes written.
    * Example: createdAt_ = 1 and messageID_ = "ab", all else default, gives 2 (tag plus one-byte
    * varint) + 4 (tag, length, two bytes) = 6.
    */
   @Override
   public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      int result = size;
      if (size == -1) {
         size = 0;
         long value = this.createdAt_;
         if (value != 0L) {
            size = 0 + CodedOutputStream.computeInt64Size(1, value);
         }

         value = this.expiredAt_;
         int total = size;
         if (value != 0L) {
            total = size + CodedOutputStream.computeInt64Size(2, value);
         }

         size = total;
         if (!this.messageID_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(3, this.getMessageID());
         }

         int type = this.type_;
         total = size;
         // Normal has number 0, so this skips the enum exactly when type_ is zero, like the other
         // defaults.
         if (type != MessageOuterClass$MessageType.Normal.getNumber()) {
            total = size + CodedOutputStream.computeEnumSize(4, type);
         }

         size = total;
         if (!this.payload_.isEmpty()) {
            size = total + CodedOutputStream.computeBytesSize(5, this.payload_);
         }

         total = size;
         if (!this.packageID_.isEmpty()) {
            total = size + CodedOutputStream.computeStringSize(6, this.getPackageID());
         }

         size = total;
         if (!this.maxReadedID_.isEmpty()) {
            size = total + CodedOutputStream.computeStringSize(7, this.getMaxReadedID());
         }

         total = size;
         if (!this.cookie_.isEmpty()) {
            total = size + CodedOutputStream.computeBytesSize(8, this.cookie_);
         }

         this.memoizedSerializedSize = total;
         result = total;
      }

      return result;
   }

   public MessageOuterClass$MessageType getType() {
      // Numbers with no constant come back as UNRECOGNIZED; the raw number stays available through
      // getTypeValue.
      MessageOuterClass$MessageType type = MessageOuterClass$MessageType.forNumber(this.type_);
      if (type == null) {
         type = MessageOuterClass$MessageType.UNRECOGNIZED;
      }

      return type;
   }

   public int getTypeValue() {
      return this.type_;
   }

   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      long value = this.createdAt_;
      if (value != 0L) {
         output.writeInt64(1, value);
      }

      value = this.expiredAt_;
      if (value != 0L) {
         output.writeInt64(2, value);
      }

      if (!this.messageID_.isEmpty()) {
         output.writeString(3, this.getMessageID());
      }

      if (this.type_ != MessageOuterClass$MessageType.Normal.getNumber()) {
         output.writeEnum(4, this.type_);
      }

      if (!this.payload_.isEmpty()) {
         output.writeBytes(5, this.payload_);
      }

      if (!this.packageID_.isEmpty()) {
         output.writeString(6, this.getPackageID());
      }

      if (!this.maxReadedID_.isEmpty()) {
         output.writeString(7, this.getMaxReadedID());
      }

      if (!this.cookie_.isEmpty()) {
         output.writeBytes(8, this.cookie_);
      }

   }

   /**
    * Copies the prototype's set fields into a new builder through mergeFrom; fields left at
    * default in the prototype stay default.
    */
   public static MessageOuterClass$Message.MessageBuilder newBuilder(MessageOuterClass$Message prototype) {
      MessageOuterClass$Message.MessageBuilder builder = DEFAULT_INSTANCE.toBuilder();
      builder.mergeFrom(prototype);
      return builder;
   }

   public static MessageOuterClass$Message parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static MessageOuterClass$Message parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static MessageOuterClass$Message parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static MessageOuterClass$Message parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static MessageOuterClass$Message parseFrom(InputStream stream) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static MessageOuterClass$Message parseFrom(InputStream stream, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static MessageOuterClass$Message parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static MessageOuterClass$Message parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   /**
    * Builder that holds its own instance; every setter calls copyOnWrite first, so a message
    * already handed out, or the prototype it started from, is never changed.
    */
   public static final class MessageBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$Message, MessageOuterClass$Message.MessageBuilder> implements MessageLiteOrBuilder {
      public MessageBuilder() {
         super(MessageOuterClass$Message.DEFAULT_INSTANCE);
      }

      /**
       * Constructor used by dynamicMethod's builder case; the marker only selects this overload.
       */
      public MessageBuilder(Void marker) {
         this();
      }

      /**
       * A null payload throws NullPointerException from the private setter after the copy is made.
       */
      public MessageOuterClass$Message.MessageBuilder setPayload2(ByteString payload) {
         this.copyOnWrite();
         ((MessageOuterClass$Message)this.instance).setPayload(payload);
         return this;
      }

      public MessageOuterClass$Message.MessageBuilder setCreatedAt(long value) {
         this.copyOnWrite();
         ((MessageOuterClass$Message)this.instance).setCreatedAt(value);
         return this;
      }

      public MessageOuterClass$Message.MessageBuilder setPackageID(String value) {
         this.copyOnWrite();
         ((MessageOuterClass$Message)this.instance).setPackageID(value);
         return this;
      }

      public MessageOuterClass$Message.MessageBuilder setMaxReadedID(String value) {
         this.copyOnWrite();
         ((MessageOuterClass$Message)this.instance).setMaxReadedID(value);
         return this;
      }

      public MessageOuterClass$Message.MessageBuilder setCookie(ByteString value) {
         this.copyOnWrite();
         ((MessageOuterClass$Message)this.instance).setCookie(value);
         return this;
      }

      /**
       * Stores the constant's number; null throws, and UNRECOGNIZED stores -1 as in setType.
       */
      public MessageOuterClass$Message.MessageBuilder setType2(MessageOuterClass$MessageType type) {
         this.copyOnWrite();
         ((MessageOuterClass$Message)this.instance).setType(type);
         return this;
      }
   }
}
