package ui.im.model;

import com.renvozo.rensarix.im.api.entity.IMUIMessage;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value type for push data; text must never be null, while message may be.
 */
public final class ImPushInfo {

   public final String headImage;
   public final String name;
   public final String orgId;
   public final String chatId;
   public final IMUIMessage message;
   public final String messageIntro;

   /**
    * Every string must be non-null and is checked here; only message may be null.
    */
   public ImPushInfo(String headImage, String name, String orgId, String chatId, IMUIMessage message, String messageIntro) {
      Intrinsics.checkParameterIsNotNull(headImage, "headImage");
      Intrinsics.checkParameterIsNotNull(name, "name");
      Intrinsics.checkParameterIsNotNull(orgId, "orgId");
      Intrinsics.checkParameterIsNotNull(chatId, "chatId");
      Intrinsics.checkParameterIsNotNull(messageIntro, "messageIntro");
      this.headImage = headImage;
      this.name = name;
      this.orgId = orgId;
      this.chatId = chatId;
      this.message = message;
      this.messageIntro = messageIntro;
   }

   /**
    * Defaults every string to empty and message to null.
    */
   public ImPushInfo() {
      this("", "", "", "", null, "");
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ImPushInfo) {
            ImPushInfo push = (ImPushInfo) other;
            // Equal only when all six fields match, message included.
            return Intrinsics.areEqual(this.headImage, push.headImage) && Intrinsics.areEqual(this.name, push.name) && Intrinsics.areEqual(this.orgId, push.orgId) && Intrinsics.areEqual(this.chatId, push.chatId) && Intrinsics.areEqual(this.message, push.message) && Intrinsics.areEqual(this.messageIntro, push.messageIntro);
         }
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      String headImage = this.headImage;
      int hashCode = (headImage != null ? headImage.hashCode() : 0) * 31;
      String name = this.name;
      int hashCode2 = ((hashCode + (name != null ? name.hashCode() : 0)) * 31) + (this.orgId != null ? this.orgId.hashCode() : 0);
      String chatId = this.chatId;
      int hashCode3 = (hashCode2 * 31) + (chatId != null ? chatId.hashCode() : 0);
      IMUIMessage message = this.message;
      int hashCode4 = ((hashCode3 * 31) + (message != null ? message.hashCode() : 0)) * 31;
      String messageIntro = this.messageIntro;
      return hashCode4 + (messageIntro != null ? messageIntro.hashCode() : 0);
   }

   @Override
   public String toString() {
      // Output starts with "IMPush(", not the class name, which matters when searching logs.
      return "IMPush(headImage=" + this.headImage + ", name=" + this.name + ", orgId=" + this.orgId + ", chatId=" + this.chatId + ", message=" + this.message + ", messageIntro=" + this.messageIntro + ")";
   }
}
