/*
 * Defines two protocol buffer message classes, UserInfo with forty scalar and string fields and
 * GetUserInfoReq with one 64-bit field, each with a matching Builder. Bytes become a message in
 * the message's stream constructor, which reads wire tags one by one and assigns the matching
 * field. A message becomes bytes in writeTo, which emits only fields that differ from their zero,
 * false or empty default. Builders gather values and hand them over in buildPartial, and merging
 * copies only non-default fields. The static block at the end builds the shared file descriptor
 * and the two field accessor tables that the reflective methods of both classes look up.
 */
package proto.java;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;


import java.io.IOException;
import java.io.InputStream;

/**
 * Groups the two message classes with the static descriptor and accessor-table fields that both of
 * them read. The static initializer at the bottom fills those fields when this class is first
 * initialized, which happens the first time any descriptor getter is called.
 */
public final class UserInfoEntity {
  /**
   * Message with forty fields. The string fields are declared as Object so each can hold either a
   * String or a UTF-8 ByteString, and the paired getters convert between the two lazily. Numeric
   * and boolean fields use 0, 0L and false as their absent values, and writeTo, getSerializedSize
   * and mergeFromUserInfo all test against exactly those values.
   */
  public static final class UserInfo extends
      GeneratedMessageV3 implements
      MessageOrBuilder {
  public static final long serialVersionUID = 0L;
    /**
     * Shared empty message made by the no-arg constructor. toBuilder compares against it by
     * identity to skip a pointless merge, and mergeFromUserInfo returns early when handed it.
     */
    public static final UserInfo DEFAULT_INSTANCE = new UserInfo();
    /**
     * Returns the same object on every call, so identity checks against it are valid.
     */
    public static UserInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Every parseFrom overload and Builder.mergeFrom go through this parser. parsePartialFrom only
     * runs the stream constructor, so each parse yields a brand-new message object.
     */
    public static final Parser<UserInfo>
        PARSER = new AbstractParser<UserInfo>() {
      @Override
      public UserInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new UserInfo(input, extensionRegistry);
      }
    };

    /**
     * Static access to the same PARSER instance that getParserForType returns.
     */
    public static Parser<UserInfo> parser() {
      return PARSER;
    }

    @Override
    public Parser<UserInfo> getParserForType() {
      return PARSER;
    }

    /**
     * Returns the shared empty set instead of anything read from input. Fields with unrecognized
     * tags, which the stream constructor skips, are therefore not carried by the message or
     * written back out.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Used by Builder.buildPartial. Field values are not taken here; buildPartial assigns every
     * field on the new object right after this returns.
     */
    public UserInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * Sets every field to its absent value: 0, 0L, false or the empty String. The stream
     * constructor calls this first, so any field missing from the input keeps that value after
     * parsing.
     */
    public UserInfo() {
      code_ = 0;
      msg_ = "";
      hasPassword_ = false;
      hasPhone_ = false;
      emailVerified_ = false;
      isShowAfterApproval_ = false;
      profileStatus_ = 0;
      blueVStatus_ = 0;
      redVStatus_ = 0;
      phoneCc_ = 0;
      assocPhoneCc_ = 0;
      oldAccountUid_ = "";
      screenName_ = "";
      avatar_ = "";
      gender_ = "";
      birthday_ = "";
      description_ = "";
      phone_ = "";
      email_ = "";
      countryName_ = "";
      provinceName_ = "";
      cityName_ = "";
      location_ = "";
      assocPhone_ = "";
      country_ = 0;
      province_ = 0;
      city_ = 0;
      id_ = 0L;
      createdAt_ = 0L;
      userType_ = 0;
      userStage_ = 0;
      loginStatus_ = 0;
      disableReason_ = "";
      imStatus_ = 0;
      mtPhone_ = "";
      nickname_ = "";
      mtUid_ = 0L;
      orgId_ = 0L;
      registerTime_ = "";
      createTime_ = "";
    }

    /**
     * Reads tag/value pairs until the stream reports tag 0. Each tag is the field number shifted
     * left three bits plus the wire type: field 1 as a varint is 1*8+0 = 8, and field 40 as a
     * length-delimited string is 40*8+2 = 322. Each case assigns rather than accumulates, so a
     * field that appears twice in the input keeps its last value.
     */
    public UserInfo(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();

      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 when no more input is available within the current limit, and that
          // is the only normal way the loop ends.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Any tag not listed below, such as a field number this class does not know, is
            // skipped whole. skipField returns false on an end-group tag, and that also stops the
            // loop.
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is field 1 as a varint. readInt32 keeps the low 32 bits, so a negative code
            // arrives as a ten-byte varint and comes back unchanged.
            case 8: {

              code_ = input.readInt32();
              break;
            }
            // Tag 18 = 2*8+2, length-delimited. readStringRequireUtf8 throws
            // InvalidProtocolBufferException on bytes that are not valid UTF-8, and the catch
            // below aborts the whole parse.
            case 18: {
              msg_ = input.readStringRequireUtf8();
              break;
            }
            // Tags 24, 32, 40 and 48 are fields 3 to 6 as varints. readBool treats any nonzero
            // varint as true.
            case 24: {

              hasPassword_ = input.readBool();
              break;
            }
            case 32: {

              hasPhone_ = input.readBool();
              break;
            }
            case 40: {

              emailVerified_ = input.readBool();
              break;
            }
            case 48: {

              isShowAfterApproval_ = input.readBool();
              break;
            }
            // Tags 56 to 88 in steps of 8 are fields 7 to 11. readUInt32 stores the raw 32 bits in
            // a Java int, so a value above 2147483647 reads back as negative from the getter.
            case 56: {

              profileStatus_ = input.readUInt32();
              break;
            }
            case 64: {

              blueVStatus_ = input.readUInt32();
              break;
            }
            case 72: {

              redVStatus_ = input.readUInt32();
              break;
            }
            case 80: {

              phoneCc_ = input.readUInt32();
              break;
            }
            case 88: {

              assocPhoneCc_ = input.readUInt32();
              break;
            }
            // Tags 98 through 194 in steps of 8 are string fields 12 to 24, each at n*8+2: 12*8+2
            // = 98 and 24*8+2 = 194.
            case 98: {
              oldAccountUid_ = input.readStringRequireUtf8();
              break;
            }
            case 106: {
              screenName_ = input.readStringRequireUtf8();
              break;
            }
            case 114: {
              avatar_ = input.readStringRequireUtf8();
              break;
            }
            case 122: {
              gender_ = input.readStringRequireUtf8();
              break;
            }
            // From field 16 onward the tag exceeds 127 and takes two varint bytes on the wire.
            // readTag decodes both bytes, so the switch still matches the integer 130.
            case 130: {
              birthday_ = input.readStringRequireUtf8();
              break;
            }
            case 138: {
              description_ = input.readStringRequireUtf8();
              break;
            }
            case 146: {
              phone_ = input.readStringRequireUtf8();
              break;
            }
            case 154: {
              email_ = input.readStringRequireUtf8();
              break;
            }
            case 162: {
              countryName_ = input.readStringRequireUtf8();
              break;
            }
            case 170: {
              provinceName_ = input.readStringRequireUtf8();
              break;
            }
            case 178: {
              cityName_ = input.readStringRequireUtf8();
              break;
            }
            case 186: {
              location_ = input.readStringRequireUtf8();
              break;
            }
            case 194: {
              assocPhone_ = input.readStringRequireUtf8();
              break;
            }
            // Tags 200, 208 and 216 are unsigned 32-bit fields 25 to 27, read the same way as
            // fields 7 to 11.
            case 200: {

              country_ = input.readUInt32();
              break;
            }
            case 208: {

              province_ = input.readUInt32();
              break;
            }
            case 216: {

              city_ = input.readUInt32();
              break;
            }
            // Tags 224 and 232 are fields 28 and 29 as signed 64-bit varints. readInt64 keeps all
            // 64 bits.
            case 224: {

              id_ = input.readInt64();
              break;
            }
            case 232: {

              createdAt_ = input.readInt64();
              break;
            }
            // Tags 240, 248 and 256 are unsigned fields 30 to 32. Field 32's tag is 256, which
            // also needs two bytes.
            case 240: {

              userType_ = input.readUInt32();
              break;
            }
            case 248: {

              userStage_ = input.readUInt32();
              break;
            }
            case 256: {

              loginStatus_ = input.readUInt32();
              break;
            }
            // Tag 266 = 33*8+2, the only string field between the numeric fields 32 and 34.
            case 266: {
              disableReason_ = input.readStringRequireUtf8();
              break;
            }
            // Tag 272 = 34*8, an unsigned 32-bit field.
            case 272: {

              imStatus_ = input.readUInt32();
              break;
            }
            // Tags 282 and 290 are string fields 35 and 36.
            case 282: {
              mtPhone_ = input.readStringRequireUtf8();
              break;
            }
            case 290: {
              nickname_ = input.readStringRequireUtf8();
              break;
            }
            // Tags 296 and 304 are the 64-bit fields 37 and 38.
            case 296: {

              mtUid_ = input.readInt64();
              break;
            }
            case 304: {

              orgId_ = input.readInt64();
              break;
            }
            // Tags 314 and 322 are the last two string fields, 39 and 40.
            case 314: {
              registerTime_ = input.readStringRequireUtf8();
              break;
            }
            case 322: {
              createTime_ = input.readStringRequireUtf8();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message to the exception, so a caller such as
        // Builder.mergeFrom can still keep the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Other I/O failures are wrapped, so this constructor only ever throws
        // InvalidProtocolBufferException, again carrying the partial message.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, before the message is returned or attached to the
        // exception.
        makeExtensionsImmutable();
      }
    }
    /**
     * Reads a static field of the outer class, so the first call triggers the outer static
     * initializer that assigns it.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return UserInfoEntity.userInfoDescriptor;
    }

    /**
     * Fetches the shared table and binds its reflective accessors to this class and Builder. The
     * binding happens once, and later calls find the table already prepared.
     */
    @Override
    public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = UserInfoEntity.userInfoAccessorTable;
      table.ensureFieldAccessorsInitialized(UserInfo.class, Builder.class);
      return table;
    }

    /**
     * Each field-number constant must agree with the tag used in the stream constructor (number*8
     * + wire type), with the number passed to writeTo and getSerializedSize, and with the value
     * mixed into hashCode.
     */
    public static final int CODE_FIELD_NUMBER = 1;
    public int code_;

    public int getCode() {
      return code_;
    }

    public static final int MSG_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString. It is volatile so that the form cached by one getter
     * is published whole to other threads. Either form is valid at any time, and each getter
     * replaces the field with the form it returned.
     */
    public volatile Object msg_;

    /**
     * Returns a String directly, or decodes the ByteString as UTF-8 and caches the resulting
     * String in its place. Parsed values passed readStringRequireUtf8, so decoding them loses
     * nothing.
     */
    public String getMsg() {
      Object ref = msg_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        msg_ = s;
        return s;
      }
    }

    /**
     * Mirror of getMsg: encodes a String to UTF-8 once and caches the ByteString. writeTo and
     * getSerializedSize both call this, so the second of them finds the bytes ready. Calling
     * getMsg and getMsgBytes in turn flips the cached form each time.
     */
    public ByteString
        getMsgBytes() {
      Object ref = msg_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        msg_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Boolean fields 3 to 6 use false as absent. A false value is never written, so after a round
     * trip it cannot be told apart from a missing one.
     */
    public static final int HAS_PASSWORD_FIELD_NUMBER = 3;
    public boolean hasPassword_;

    public boolean getHasPassword() {
      return hasPassword_;
    }

    public static final int HAS_PHONE_FIELD_NUMBER = 4;
    public boolean hasPhone_;

    public boolean getHasPhone() {
      return hasPhone_;
    }

    public static final int EMAIL_VERIFIED_FIELD_NUMBER = 5;
    public boolean emailVerified_;

    public boolean getEmailVerified() {
      return emailVerified_;
    }

    public static final int IS_SHOW_AFTER_APPROVAL_FIELD_NUMBER = 6;
    public boolean isShowAfterApproval_;

    public boolean getIsShowAfterApproval() {
      return isShowAfterApproval_;
    }

    /**
     * Fields 7 to 11 are read and written as uint32 but held in int. The nonzero test in writeTo
     * and the comparison in equals work on the raw bits, so a value with the top bit set is still
     * written and compared correctly.
     */
    public static final int PROFILE_STATUS_FIELD_NUMBER = 7;
    public int profileStatus_;

    public int getProfileStatus() {
      return profileStatus_;
    }

    public static final int BLUE_V_STATUS_FIELD_NUMBER = 8;
    public int blueVStatus_;

    public int getBlueVStatus() {
      return blueVStatus_;
    }

    public static final int RED_V_STATUS_FIELD_NUMBER = 9;
    public int redVStatus_;

    public int getRedVStatus() {
      return redVStatus_;
    }

    public static final int PHONE_CC_FIELD_NUMBER = 10;
    public int phoneCc_;

    public int getPhoneCc() {
      return phoneCc_;
    }

    public static final int ASSOC_PHONE_CC_FIELD_NUMBER = 11;
    public int assocPhoneCc_;

    public int getAssocPhoneCc() {
      return assocPhoneCc_;
    }

    /**
     * String fields from 12 on use the same String-or-ByteString caching as msg_. Only the field
     * number and tag differ, here 12 and 98.
     */
    public static final int OLD_ACCOUNT_UID_FIELD_NUMBER = 12;
    public volatile Object oldAccountUid_;

    public String getOldAccountUid() {
      Object ref = oldAccountUid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        oldAccountUid_ = s;
        return s;
      }
    }

    public ByteString
        getOldAccountUidBytes() {
      Object ref = oldAccountUid_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        oldAccountUid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SCREEN_NAME_FIELD_NUMBER = 13;
    public volatile Object screenName_;

    public String getScreenName() {
      Object ref = screenName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        screenName_ = s;
        return s;
      }
    }

    public ByteString
        getScreenNameBytes() {
      Object ref = screenName_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        screenName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int AVATAR_FIELD_NUMBER = 14;
    public volatile Object avatar_;

    public String getAvatar() {
      Object ref = avatar_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        avatar_ = s;
        return s;
      }
    }

    public ByteString
        getAvatarBytes() {
      Object ref = avatar_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        avatar_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int GENDER_FIELD_NUMBER = 15;
    public volatile Object gender_;

    public String getGender() {
      Object ref = gender_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        gender_ = s;
        return s;
      }
    }

    public ByteString
        getGenderBytes() {
      Object ref = gender_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        gender_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 16, tag 130: the first string field whose tag needs two bytes, which computeStringSize
     * accounts for.
     */
    public static final int BIRTHDAY_FIELD_NUMBER = 16;
    public volatile Object birthday_;

    public String getBirthday() {
      Object ref = birthday_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        birthday_ = s;
        return s;
      }
    }

    public ByteString
        getBirthdayBytes() {
      Object ref = birthday_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        birthday_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int DESCRIPTION_FIELD_NUMBER = 17;
    public volatile Object description_;

    public String getDescription() {
      Object ref = description_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        description_ = s;
        return s;
      }
    }

    public ByteString
        getDescriptionBytes() {
      Object ref = description_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        description_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int PHONE_FIELD_NUMBER = 18;
    public volatile Object phone_;

    public String getPhone() {
      Object ref = phone_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        phone_ = s;
        return s;
      }
    }

    public ByteString
        getPhoneBytes() {
      Object ref = phone_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        phone_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int EMAIL_FIELD_NUMBER = 19;
    public volatile Object email_;

    public String getEmail() {
      Object ref = email_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        email_ = s;
        return s;
      }
    }

    public ByteString
        getEmailBytes() {
      Object ref = email_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        email_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int COUNTRY_NAME_FIELD_NUMBER = 20;
    public volatile Object countryName_;

    public String getCountryName() {
      Object ref = countryName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        countryName_ = s;
        return s;
      }
    }

    public ByteString
        getCountryNameBytes() {
      Object ref = countryName_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        countryName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int PROVINCE_NAME_FIELD_NUMBER = 21;
    public volatile Object provinceName_;

    public String getProvinceName() {
      Object ref = provinceName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        provinceName_ = s;
        return s;
      }
    }

    public ByteString
        getProvinceNameBytes() {
      Object ref = provinceName_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        provinceName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int CITY_NAME_FIELD_NUMBER = 22;
    public volatile Object cityName_;

    public String getCityName() {
      Object ref = cityName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        cityName_ = s;
        return s;
      }
    }

    public ByteString
        getCityNameBytes() {
      Object ref = cityName_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        cityName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int LOCATION_FIELD_NUMBER = 23;
    public volatile Object location_;

    public String getLocation() {
      Object ref = location_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        location_ = s;
        return s;
      }
    }

    public ByteString
        getLocationBytes() {
      Object ref = location_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        location_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ASSOC_PHONE_FIELD_NUMBER = 24;
    public volatile Object assocPhone_;

    public String getAssocPhone() {
      Object ref = assocPhone_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        assocPhone_ = s;
        return s;
      }
    }

    public ByteString
        getAssocPhoneBytes() {
      Object ref = assocPhone_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        assocPhone_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Fields 25 to 27 are uint32 values held in int, with tags 200, 208 and 216.
     */
    public static final int COUNTRY_FIELD_NUMBER = 25;
    public int country_;

    public int getCountry() {
      return country_;
    }

    public static final int PROVINCE_FIELD_NUMBER = 26;
    public int province_;

    public int getProvince() {
      return province_;
    }

    public static final int CITY_FIELD_NUMBER = 27;
    public int city_;

    public int getCity() {
      return city_;
    }

    /**
     * id_ and the other long fields (29, 37, 38) are int64 varints. A negative value always takes
     * ten bytes on the wire.
     */
    public static final int ID_FIELD_NUMBER = 28;
    public long id_;

    public long getId() {
      return id_;
    }

    public static final int CREATED_AT_FIELD_NUMBER = 29;
    public long createdAt_;

    public long getCreatedAt() {
      return createdAt_;
    }

    public static final int USER_TYPE_FIELD_NUMBER = 30;
    public int userType_;

    public int getUserType() {
      return userType_;
    }

    public static final int USER_STAGE_FIELD_NUMBER = 31;
    public int userStage_;

    public int getUserStage() {
      return userStage_;
    }

    public static final int LOGIN_STATUS_FIELD_NUMBER = 32;
    public int loginStatus_;

    public int getLoginStatus() {
      return loginStatus_;
    }

    /**
     * String field 33, tag 266, with the same lazy conversion as msg_.
     */
    public static final int DISABLE_REASON_FIELD_NUMBER = 33;
    public volatile Object disableReason_;

    public String getDisableReason() {
      Object ref = disableReason_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        disableReason_ = s;
        return s;
      }
    }

    public ByteString
        getDisableReasonBytes() {
      Object ref = disableReason_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        disableReason_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Unsigned field 34, tag 272. Zero means absent, so it is never written.
     */
    public static final int IM_STATUS_FIELD_NUMBER = 34;
    public int imStatus_;

    public int getImStatus() {
      return imStatus_;
    }

    /**
     * String field 35, tag 282.
     */
    public static final int MT_PHONE_FIELD_NUMBER = 35;
    public volatile Object mtPhone_;

    public String getMtPhone() {
      Object ref = mtPhone_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        mtPhone_ = s;
        return s;
      }
    }

    public ByteString
        getMtPhoneBytes() {
      Object ref = mtPhone_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        mtPhone_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int NICKNAME_FIELD_NUMBER = 36;
    public volatile Object nickname_;

    public String getNickname() {
      Object ref = nickname_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        nickname_ = s;
        return s;
      }
    }

    public ByteString
        getNicknameBytes() {
      Object ref = nickname_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        nickname_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 37, tag 296, an int64. It has the same Java name as GetUserInfoReq's only field, but a
     * different field number.
     */
    public static final int MT_UID_FIELD_NUMBER = 37;
    public long mtUid_;

    public long getMtUid() {
      return mtUid_;
    }

    public static final int ORG_ID_FIELD_NUMBER = 38;
    public long orgId_;

    public long getOrgId() {
      return orgId_;
    }

    /**
     * String field 39, tag 314.
     */
    public static final int REGISTER_TIME_FIELD_NUMBER = 39;
    public volatile Object registerTime_;

    public String getRegisterTime() {
      Object ref = registerTime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        registerTime_ = s;
        return s;
      }
    }

    public ByteString
        getRegisterTimeBytes() {
      Object ref = registerTime_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        registerTime_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * String field 40, tag 322, the highest field number in this message.
     */
    public static final int CREATE_TIME_FIELD_NUMBER = 40;
    public volatile Object createTime_;

    public String getCreateTime() {
      Object ref = createTime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        createTime_ = s;
        return s;
      }
    }

    public ByteString
        getCreateTimeBytes() {
      Object ref = createTime_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        createTime_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * -1 means not yet checked, 1 true and 0 false. Nothing here sets 0, since the message
     * declares no required fields, so the first call stores 1 and every call returns true.
     */
    public byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields in ascending field-number order and skips each one at its default (0, 0L,
     * false or empty). The string checks go through the Bytes getters, which leave the field
     * holding a ByteString, so writeString writes it without encoding again. The bytes written
     * must total exactly getSerializedSize, which applies the same tests in the same order.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      if (code_ != 0) {
        output.writeInt32(1, code_);
      }
      // Empty strings are left out. Because the reader defaults every string to empty, a missing
      // field 2 and an empty one parse the same.
      if (!getMsgBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, msg_);
      }
      if (hasPassword_ != false) {
        output.writeBool(3, hasPassword_);
      }
      if (hasPhone_ != false) {
        output.writeBool(4, hasPhone_);
      }
      if (emailVerified_ != false) {
        output.writeBool(5, emailVerified_);
      }
      if (isShowAfterApproval_ != false) {
        output.writeBool(6, isShowAfterApproval_);
      }
      if (profileStatus_ != 0) {
        output.writeUInt32(7, profileStatus_);
      }
      if (blueVStatus_ != 0) {
        output.writeUInt32(8, blueVStatus_);
      }
      if (redVStatus_ != 0) {
        output.writeUInt32(9, redVStatus_);
      }
      if (phoneCc_ != 0) {
        output.writeUInt32(10, phoneCc_);
      }
      if (assocPhoneCc_ != 0) {
        output.writeUInt32(11, assocPhoneCc_);
      }
      // Same pattern for each string field: the Bytes getter both tests for emptiness and leaves
      // the cached bytes that writeString then emits.
      if (!getOldAccountUidBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 12, oldAccountUid_);
      }
      if (!getScreenNameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 13, screenName_);
      }
      if (!getAvatarBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 14, avatar_);
      }
      if (!getGenderBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 15, gender_);
      }
      if (!getBirthdayBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 16, birthday_);
      }
      if (!getDescriptionBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 17, description_);
      }
      if (!getPhoneBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 18, phone_);
      }
      if (!getEmailBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 19, email_);
      }
      if (!getCountryNameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 20, countryName_);
      }
      if (!getProvinceNameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 21, provinceName_);
      }
      if (!getCityNameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 22, cityName_);
      }
      if (!getLocationBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 23, location_);
      }
      if (!getAssocPhoneBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 24, assocPhone_);
      }
      if (country_ != 0) {
        output.writeUInt32(25, country_);
      }
      if (province_ != 0) {
        output.writeUInt32(26, province_);
      }
      if (city_ != 0) {
        output.writeUInt32(27, city_);
      }
      // Longs are tested against 0L. A negative id is written as a ten-byte varint after its
      // one-byte tag 224, which takes two bytes once encoded.
      if (id_ != 0L) {
        output.writeInt64(28, id_);
      }
      if (createdAt_ != 0L) {
        output.writeInt64(29, createdAt_);
      }
      if (userType_ != 0) {
        output.writeUInt32(30, userType_);
      }
      if (userStage_ != 0) {
        output.writeUInt32(31, userStage_);
      }
      if (loginStatus_ != 0) {
        output.writeUInt32(32, loginStatus_);
      }
      if (!getDisableReasonBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 33, disableReason_);
      }
      if (imStatus_ != 0) {
        output.writeUInt32(34, imStatus_);
      }
      if (!getMtPhoneBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 35, mtPhone_);
      }
      if (!getNicknameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 36, nickname_);
      }
      if (mtUid_ != 0L) {
        output.writeInt64(37, mtUid_);
      }
      if (orgId_ != 0L) {
        output.writeInt64(38, orgId_);
      }
      if (!getRegisterTimeBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 39, registerTime_);
      }
      if (!getCreateTimeBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 40, createTime_);
      }
    }

    /**
     * Caches the total in memoizedSize, which starts at -1, and returns the cache on later calls,
     * so the fields must not change after the first call. Each compute*Size call includes the tag.
     * For example, code 150 costs 1 byte for tag 8 plus 2 bytes for the varint 150, which is 3 in
     * all.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (code_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(1, code_);
      }
      // A string costs tag, length prefix and UTF-8 bytes. msg "abc" is 1 + 1 + 3 = 5 bytes, while
      // any string from field 16 on needs a two-byte tag.
      if (!getMsgBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(2, msg_);
      }
      if (hasPassword_ != false) {
        size += CodedOutputStream
          .computeBoolSize(3, hasPassword_);
      }
      if (hasPhone_ != false) {
        size += CodedOutputStream
          .computeBoolSize(4, hasPhone_);
      }
      if (emailVerified_ != false) {
        size += CodedOutputStream
          .computeBoolSize(5, emailVerified_);
      }
      if (isShowAfterApproval_ != false) {
        size += CodedOutputStream
          .computeBoolSize(6, isShowAfterApproval_);
      }
      if (profileStatus_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(7, profileStatus_);
      }
      if (blueVStatus_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(8, blueVStatus_);
      }
      if (redVStatus_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(9, redVStatus_);
      }
      if (phoneCc_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(10, phoneCc_);
      }
      if (assocPhoneCc_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(11, assocPhoneCc_);
      }
      if (!getOldAccountUidBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(12, oldAccountUid_);
      }
      if (!getScreenNameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(13, screenName_);
      }
      if (!getAvatarBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(14, avatar_);
      }
      if (!getGenderBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(15, gender_);
      }
      if (!getBirthdayBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(16, birthday_);
      }
      if (!getDescriptionBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(17, description_);
      }
      if (!getPhoneBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(18, phone_);
      }
      if (!getEmailBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(19, email_);
      }
      if (!getCountryNameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(20, countryName_);
      }
      if (!getProvinceNameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(21, provinceName_);
      }
      if (!getCityNameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(22, cityName_);
      }
      if (!getLocationBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(23, location_);
      }
      if (!getAssocPhoneBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(24, assocPhone_);
      }
      if (country_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(25, country_);
      }
      if (province_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(26, province_);
      }
      if (city_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(27, city_);
      }
      if (id_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(28, id_);
      }
      if (createdAt_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(29, createdAt_);
      }
      if (userType_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(30, userType_);
      }
      if (userStage_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(31, userStage_);
      }
      if (loginStatus_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(32, loginStatus_);
      }
      if (!getDisableReasonBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(33, disableReason_);
      }
      if (imStatus_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(34, imStatus_);
      }
      if (!getMtPhoneBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(35, mtPhone_);
      }
      if (!getNicknameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(36, nickname_);
      }
      if (mtUid_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(37, mtUid_);
      }
      if (orgId_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(38, orgId_);
      }
      if (!getRegisterTimeBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(39, registerTime_);
      }
      if (!getCreateTimeBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(40, createTime_);
      }
      // Stored only after the full sum, so a concurrent caller that sees -1 simply computes the
      // same value again.
      memoizedSize = size;
      return size;
    }

    /**
     * Returns true on identity and defers to the superclass for objects that are not UserInfo.
     * Otherwise it compares all forty fields by value through the getters. The string getters can
     * convert and cache in both messages, so equals may write to the fields it reads. Unknown
     * fields play no part.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof UserInfo)) {
        return super.equals(obj);
      }
      UserInfo other = (UserInfo) obj;

      if (getCode()
          != other.getCode()) return false;
      if (!getMsg()
          .equals(other.getMsg())) return false;
      if (getHasPassword()
          != other.getHasPassword()) return false;
      if (getHasPhone()
          != other.getHasPhone()) return false;
      if (getEmailVerified()
          != other.getEmailVerified()) return false;
      if (getIsShowAfterApproval()
          != other.getIsShowAfterApproval()) return false;
      if (getProfileStatus()
          != other.getProfileStatus()) return false;
      if (getBlueVStatus()
          != other.getBlueVStatus()) return false;
      if (getRedVStatus()
          != other.getRedVStatus()) return false;
      if (getPhoneCc()
          != other.getPhoneCc()) return false;
      if (getAssocPhoneCc()
          != other.getAssocPhoneCc()) return false;
      if (!getOldAccountUid()
          .equals(other.getOldAccountUid())) return false;
      if (!getScreenName()
          .equals(other.getScreenName())) return false;
      if (!getAvatar()
          .equals(other.getAvatar())) return false;
      if (!getGender()
          .equals(other.getGender())) return false;
      if (!getBirthday()
          .equals(other.getBirthday())) return false;
      if (!getDescription()
          .equals(other.getDescription())) return false;
      if (!getPhone()
          .equals(other.getPhone())) return false;
      if (!getEmail()
          .equals(other.getEmail())) return false;
      if (!getCountryName()
          .equals(other.getCountryName())) return false;
      if (!getProvinceName()
          .equals(other.getProvinceName())) return false;
      if (!getCityName()
          .equals(other.getCityName())) return false;
      if (!getLocation()
          .equals(other.getLocation())) return false;
      if (!getAssocPhone()
          .equals(other.getAssocPhone())) return false;
      if (getCountry()
          != other.getCountry()) return false;
      if (getProvince()
          != other.getProvince()) return false;
      if (getCity()
          != other.getCity()) return false;
      if (getId()
          != other.getId()) return false;
      if (getCreatedAt()
          != other.getCreatedAt()) return false;
      if (getUserType()
          != other.getUserType()) return false;
      if (getUserStage()
          != other.getUserStage()) return false;
      if (getLoginStatus()
          != other.getLoginStatus()) return false;
      if (!getDisableReason()
          .equals(other.getDisableReason())) return false;
      if (getImStatus()
          != other.getImStatus()) return false;
      if (!getMtPhone()
          .equals(other.getMtPhone())) return false;
      if (!getNickname()
          .equals(other.getNickname())) return false;
      if (getMtUid()
          != other.getMtUid()) return false;
      if (getOrgId()
          != other.getOrgId()) return false;
      if (!getRegisterTime()
          .equals(other.getRegisterTime())) return false;
      if (!getCreateTime()
          .equals(other.getCreateTime())) return false;
      return true;
    }

    /**
     * Caches in memoizedHashCode, where 0 means not yet computed, so a hash that happens to be 0
     * is recomputed on every call. It starts at 41 and mixes in the descriptor. For each field it
     * multiplies by 37 and adds the field number, then multiplies by 53 and adds the value's hash.
     * Because the same fields feed equals, equal messages hash alike.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // Mixing in the descriptor's hash keeps a different message type with the same field values
      // from hashing to the same number.
      hash = (19 * hash) + getDescriptorForType().hashCode();
      hash = (37 * hash) + CODE_FIELD_NUMBER;
      // With code 0, the two steps turn h into 53*(37*h + 1) + 0. Overflow simply wraps around, as
      // int arithmetic does in Java.
      hash = (53 * hash) + getCode();
      hash = (37 * hash) + MSG_FIELD_NUMBER;
      hash = (53 * hash) + getMsg().hashCode();
      hash = (37 * hash) + HAS_PASSWORD_FIELD_NUMBER;
      // Internal.hashBoolean maps the boolean to one of two fixed ints, so true and false
      // contribute different values.
      hash = (53 * hash) + Internal.hashBoolean(
          getHasPassword());
      hash = (37 * hash) + HAS_PHONE_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashBoolean(
          getHasPhone());
      hash = (37 * hash) + EMAIL_VERIFIED_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashBoolean(
          getEmailVerified());
      hash = (37 * hash) + IS_SHOW_AFTER_APPROVAL_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashBoolean(
          getIsShowAfterApproval());
      hash = (37 * hash) + PROFILE_STATUS_FIELD_NUMBER;
      hash = (53 * hash) + getProfileStatus();
      hash = (37 * hash) + BLUE_V_STATUS_FIELD_NUMBER;
      hash = (53 * hash) + getBlueVStatus();
      hash = (37 * hash) + RED_V_STATUS_FIELD_NUMBER;
      hash = (53 * hash) + getRedVStatus();
      hash = (37 * hash) + PHONE_CC_FIELD_NUMBER;
      hash = (53 * hash) + getPhoneCc();
      hash = (37 * hash) + ASSOC_PHONE_CC_FIELD_NUMBER;
      hash = (53 * hash) + getAssocPhoneCc();
      hash = (37 * hash) + OLD_ACCOUNT_UID_FIELD_NUMBER;
      hash = (53 * hash) + getOldAccountUid().hashCode();
      hash = (37 * hash) + SCREEN_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getScreenName().hashCode();
      hash = (37 * hash) + AVATAR_FIELD_NUMBER;
      hash = (53 * hash) + getAvatar().hashCode();
      hash = (37 * hash) + GENDER_FIELD_NUMBER;
      hash = (53 * hash) + getGender().hashCode();
      hash = (37 * hash) + BIRTHDAY_FIELD_NUMBER;
      hash = (53 * hash) + getBirthday().hashCode();
      hash = (37 * hash) + DESCRIPTION_FIELD_NUMBER;
      hash = (53 * hash) + getDescription().hashCode();
      hash = (37 * hash) + PHONE_FIELD_NUMBER;
      hash = (53 * hash) + getPhone().hashCode();
      hash = (37 * hash) + EMAIL_FIELD_NUMBER;
      hash = (53 * hash) + getEmail().hashCode();
      hash = (37 * hash) + COUNTRY_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getCountryName().hashCode();
      hash = (37 * hash) + PROVINCE_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getProvinceName().hashCode();
      hash = (37 * hash) + CITY_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getCityName().hashCode();
      hash = (37 * hash) + LOCATION_FIELD_NUMBER;
      hash = (53 * hash) + getLocation().hashCode();
      hash = (37 * hash) + ASSOC_PHONE_FIELD_NUMBER;
      hash = (53 * hash) + getAssocPhone().hashCode();
      hash = (37 * hash) + COUNTRY_FIELD_NUMBER;
      hash = (53 * hash) + getCountry();
      hash = (37 * hash) + PROVINCE_FIELD_NUMBER;
      hash = (53 * hash) + getProvince();
      hash = (37 * hash) + CITY_FIELD_NUMBER;
      hash = (53 * hash) + getCity();
      hash = (37 * hash) + ID_FIELD_NUMBER;
      // Internal.hashLong folds the long to an int as (int)(x ^ (x >>> 32)), so id 300 contributes
      // 300.
      hash = (53 * hash) + Internal.hashLong(
          getId());
      hash = (37 * hash) + CREATED_AT_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getCreatedAt());
      hash = (37 * hash) + USER_TYPE_FIELD_NUMBER;
      hash = (53 * hash) + getUserType();
      hash = (37 * hash) + USER_STAGE_FIELD_NUMBER;
      hash = (53 * hash) + getUserStage();
      hash = (37 * hash) + LOGIN_STATUS_FIELD_NUMBER;
      hash = (53 * hash) + getLoginStatus();
      hash = (37 * hash) + DISABLE_REASON_FIELD_NUMBER;
      hash = (53 * hash) + getDisableReason().hashCode();
      hash = (37 * hash) + IM_STATUS_FIELD_NUMBER;
      hash = (53 * hash) + getImStatus();
      hash = (37 * hash) + MT_PHONE_FIELD_NUMBER;
      hash = (53 * hash) + getMtPhone().hashCode();
      hash = (37 * hash) + NICKNAME_FIELD_NUMBER;
      hash = (53 * hash) + getNickname().hashCode();
      hash = (37 * hash) + MT_UID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getMtUid());
      hash = (37 * hash) + ORG_ID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getOrgId());
      hash = (37 * hash) + REGISTER_TIME_FIELD_NUMBER;
      hash = (53 * hash) + getRegisterTime().hashCode();
      hash = (37 * hash) + CREATE_TIME_FIELD_NUMBER;
      hash = (53 * hash) + getCreateTime().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * These overloads differ only in the source of the bytes. All of them go through PARSER, which
     * throws InvalidProtocolBufferException on malformed input. The registry is passed through,
     * although this message declares no extensions.
     */
    public static UserInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static UserInfo parseFrom(

        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static UserInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static UserInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream variants read to the end of input. parseWithIOException rethrows an underlying
     * IOException as itself instead of wrapping it.
     */
    public static UserInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static UserInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length first and then exactly that many bytes, so several messages can sit
     * back to back in one stream. It returns null if the stream is already at its end.
     */
    public static UserInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static UserInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Takes an already positioned CodedInputStream and reads fields until its current limit or
     * end.
     */
    public static UserInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static UserInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public UserInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Goes through toBuilder on the default instance, which returns a fresh, empty Builder without
     * any merge.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts empty and copies only the prototype's non-default fields, which gives the same values
     * as copying every field, since the builder already holds the defaults.
     */
    public static Builder newBuilder(UserInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFromUserInfo(prototype);
    }
    /**
     * The default instance needs no merge, because a new Builder already holds its values. Any
     * other message is copied in through mergeFromUserInfo.
     */
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFromUserInfo(this);
    }

    /**
     * Returns a Builder tied to a parent, so its changes notify that parent through onChanged.
     */
    @Override
    public Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of UserInfo. Its public fields mirror the message's and start at the
     * same defaults. Values are set on those fields directly or brought in by the merge methods,
     * and build copies them into a new UserInfo.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        MessageOrBuilder {
      /**
       * Same table as the message uses. Binding it for both classes lets reflective setField on
       * the builder find its field.
       */
      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = UserInfoEntity.userInfoAccessorTable;
        table.ensureFieldAccessorsInitialized(UserInfo.class, Builder.class);
        return table;
      }

      /**
       * Passing null means no parent is notified of changes.
       */
      public Builder() {
        super(null);
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return UserInfoEntity.userInfoDescriptor;
      }

      @Override
      public UserInfo getDefaultInstanceForType() {
        return UserInfo.getDefaultInstance();
      }

      /**
       * isInitialized on the message always returns true, so build never throws here and yields
       * the same result as buildPartial.
       */
      @Override
      public UserInfo build() {
        UserInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies each field by reference into a new message. String fields may hold a String or a
       * ByteString, both immutable, so the builder and message can share them. The builder stays
       * usable, and later changes to it do not reach the returned message.
       */
      @Override
      public UserInfo buildPartial() {
        UserInfo result = new UserInfo(this);
        result.code_ = code_;
        result.msg_ = msg_;
        result.hasPassword_ = hasPassword_;
        result.hasPhone_ = hasPhone_;
        result.emailVerified_ = emailVerified_;
        result.isShowAfterApproval_ = isShowAfterApproval_;
        result.profileStatus_ = profileStatus_;
        result.blueVStatus_ = blueVStatus_;
        result.redVStatus_ = redVStatus_;
        result.phoneCc_ = phoneCc_;
        result.assocPhoneCc_ = assocPhoneCc_;
        result.oldAccountUid_ = oldAccountUid_;
        result.screenName_ = screenName_;
        result.avatar_ = avatar_;
        result.gender_ = gender_;
        result.birthday_ = birthday_;
        result.description_ = description_;
        result.phone_ = phone_;
        result.email_ = email_;
        result.countryName_ = countryName_;
        result.provinceName_ = provinceName_;
        result.cityName_ = cityName_;
        result.location_ = location_;
        result.assocPhone_ = assocPhone_;
        result.country_ = country_;
        result.province_ = province_;
        result.city_ = city_;
        result.id_ = id_;
        result.createdAt_ = createdAt_;
        result.userType_ = userType_;
        result.userStage_ = userStage_;
        result.loginStatus_ = loginStatus_;
        result.disableReason_ = disableReason_;
        result.imStatus_ = imStatus_;
        result.mtPhone_ = mtPhone_;
        result.nickname_ = nickname_;
        result.mtUid_ = mtUid_;
        result.orgId_ = orgId_;
        result.registerTime_ = registerTime_;
        result.createTime_ = createTime_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return (Builder) super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      /**
       * Uses the typed merge when other is a UserInfo. Any other message goes through the
       * superclass's descriptor-based merge.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof UserInfo) {
          mergeFromUserInfo((UserInfo) other);
        } else {
          super.mergeFrom(other);
        }
        return this;
      }

      /**
       * Copies only fields of other that differ from their default, so a zero, false or empty
       * value in other never clears what the builder holds: merging code 0 into a builder with
       * code 5 leaves 5. For strings, the emptiness test calls other's getter, which caches a
       * String in other, and that reference is then copied.
       */
      public Builder mergeFromUserInfo(UserInfo other) {
        // The default instance has nothing to contribute, so the early return skips forty tests
        // and the final onChanged.
        if (other == UserInfo.getDefaultInstance()) return this;
        if (other.getCode() != 0) {
          code_ = other.getCode();
          onChanged();
        }
        if (!other.getMsg().isEmpty()) {
          msg_ = other.msg_;
          onChanged();
        }
        if (other.getHasPassword() != false) {
          hasPassword_ = other.getHasPassword();
          onChanged();
        }
        if (other.getHasPhone() != false) {
          hasPhone_ = other.getHasPhone();
          onChanged();
        }
        if (other.getEmailVerified() != false) {
          emailVerified_ = other.getEmailVerified();
          onChanged();
        }
        if (other.getIsShowAfterApproval() != false) {
          isShowAfterApproval_ = other.getIsShowAfterApproval();
          onChanged();
        }
        if (other.getProfileStatus() != 0) {
          profileStatus_ = other.getProfileStatus();
          onChanged();
        }
        if (other.getBlueVStatus() != 0) {
          blueVStatus_ = other.getBlueVStatus();
          onChanged();
        }
        if (other.getRedVStatus() != 0) {
          redVStatus_ = other.getRedVStatus();
          onChanged();
        }
        if (other.getPhoneCc() != 0) {
          phoneCc_ = other.getPhoneCc();
          onChanged();
        }
        if (other.getAssocPhoneCc() != 0) {
          assocPhoneCc_ = other.getAssocPhoneCc();
          onChanged();
        }
        if (!other.getOldAccountUid().isEmpty()) {
          oldAccountUid_ = other.oldAccountUid_;
          onChanged();
        }
        if (!other.getScreenName().isEmpty()) {
          screenName_ = other.screenName_;
          onChanged();
        }
        if (!other.getAvatar().isEmpty()) {
          avatar_ = other.avatar_;
          onChanged();
        }
        if (!other.getGender().isEmpty()) {
          gender_ = other.gender_;
          onChanged();
        }
        if (!other.getBirthday().isEmpty()) {
          birthday_ = other.birthday_;
          onChanged();
        }
        if (!other.getDescription().isEmpty()) {
          description_ = other.description_;
          onChanged();
        }
        if (!other.getPhone().isEmpty()) {
          phone_ = other.phone_;
          onChanged();
        }
        if (!other.getEmail().isEmpty()) {
          email_ = other.email_;
          onChanged();
        }
        if (!other.getCountryName().isEmpty()) {
          countryName_ = other.countryName_;
          onChanged();
        }
        if (!other.getProvinceName().isEmpty()) {
          provinceName_ = other.provinceName_;
          onChanged();
        }
        if (!other.getCityName().isEmpty()) {
          cityName_ = other.cityName_;
          onChanged();
        }
        if (!other.getLocation().isEmpty()) {
          location_ = other.location_;
          onChanged();
        }
        if (!other.getAssocPhone().isEmpty()) {
          assocPhone_ = other.assocPhone_;
          onChanged();
        }
        if (other.getCountry() != 0) {
          country_ = other.getCountry();
          onChanged();
        }
        if (other.getProvince() != 0) {
          province_ = other.getProvince();
          onChanged();
        }
        if (other.getCity() != 0) {
          city_ = other.getCity();
          onChanged();
        }
        if (other.getId() != 0L) {
          id_ = other.getId();
          onChanged();
        }
        if (other.getCreatedAt() != 0L) {
          createdAt_ = other.getCreatedAt();
          onChanged();
        }
        if (other.getUserType() != 0) {
          userType_ = other.getUserType();
          onChanged();
        }
        if (other.getUserStage() != 0) {
          userStage_ = other.getUserStage();
          onChanged();
        }
        if (other.getLoginStatus() != 0) {
          loginStatus_ = other.getLoginStatus();
          onChanged();
        }
        if (!other.getDisableReason().isEmpty()) {
          disableReason_ = other.disableReason_;
          onChanged();
        }
        if (other.getImStatus() != 0) {
          imStatus_ = other.getImStatus();
          onChanged();
        }
        if (!other.getMtPhone().isEmpty()) {
          mtPhone_ = other.mtPhone_;
          onChanged();
        }
        if (!other.getNickname().isEmpty()) {
          nickname_ = other.nickname_;
          onChanged();
        }
        if (other.getMtUid() != 0L) {
          mtUid_ = other.getMtUid();
          onChanged();
        }
        if (other.getOrgId() != 0L) {
          orgId_ = other.getOrgId();
          onChanged();
        }
        if (!other.getRegisterTime().isEmpty()) {
          registerTime_ = other.registerTime_;
          onChanged();
        }
        if (!other.getCreateTime().isEmpty()) {
          createTime_ = other.createTime_;
          onChanged();
        }
        // Runs even when no field changed, so a parent is notified on every merge of a non-default
        // message.
        this.onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a complete new message and merges it in. On a parse error the exception's partial
       * message is captured, and the finally block merges it before the exception propagates, so
       * fields read before the failure still land in the builder. unwrapIOException rethrows the
       * underlying IOException when the error wrapped one.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        UserInfo parsedMessage = null;
        try {
          parsedMessage = (UserInfo) PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (UserInfo) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFromUserInfo(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Ignores the given set and returns this, in line with the message's empty getUnknownFields.
       */
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet b) {
        return this;
      }


      /**
       * Builder fields have the same names and types as the message fields, and buildPartial
       * copies them one for one.
       */
      public int code_;

      /**
       * Each string field starts as the empty String and may later hold a ByteString copied from a
       * merged message.
       */
      public Object msg_ = "";

      public boolean hasPassword_;

      public boolean hasPhone_;

      public boolean emailVerified_;

      public boolean isShowAfterApproval_;

      public int profileStatus_;

      public int blueVStatus_;

      public int redVStatus_;

      public int phoneCc_;

      public int assocPhoneCc_;

      public Object oldAccountUid_ = "";

      public Object screenName_ = "";

      public Object avatar_ = "";

      public Object gender_ = "";

      public Object birthday_ = "";

      public Object description_ = "";

      public Object phone_ = "";

      public Object email_ = "";

      public Object countryName_ = "";

      public Object provinceName_ = "";

      public Object cityName_ = "";

      public Object location_ = "";

      public Object assocPhone_ = "";

      public int country_;

      public int province_;

      public int city_;

      public long id_;

      public long createdAt_;

      public int userType_;

      public int userStage_;

      public int loginStatus_;

      public Object disableReason_ = "";

      public int imStatus_;

      public Object mtPhone_ = "";

      public Object nickname_ = "";

      public long mtUid_;

      public long orgId_;

      public Object registerTime_ = "";

      public Object createTime_ = "";

      /**
       * Also ignores its argument, so unknown fields from a merged message are not kept.
       */
      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet b) {
        return this;
      }

    }


  }

  /**
   * Request message with a single int64 field, number 1. It follows the same structure as
   * UserInfo. Since 0L means absent, a request holding mtUid 0 serializes to zero bytes and parses
   * back from an empty input.
   */
  public static final class GetUserInfoReq extends
      GeneratedMessageV3 implements
      MessageOrBuilder {
  public static final long serialVersionUID = 0L;
    /**
     * Empty request. toBuilder and mergeFromGetUserInfoReq compare against it by identity.
     */
    public static final GetUserInfoReq DEFAULT_INSTANCE = new GetUserInfoReq();
    public static GetUserInfoReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Every parse entry point for this type goes through this parser, which runs the stream
     * constructor.
     */
    public static final Parser<GetUserInfoReq>
        PARSER = new AbstractParser<GetUserInfoReq>() {
      @Override
      public GetUserInfoReq parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new GetUserInfoReq(input, extensionRegistry);
      }
    };

    public static Parser<GetUserInfoReq> parser() {
      return PARSER;
    }

    @Override
    public Parser<GetUserInfoReq> getParserForType() {
      return PARSER;
    }

    /**
     * Returns the shared empty set, so skipped tags are not carried.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }

    public GetUserInfoReq(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * mtUid starts at 0L, which is also its value when field 1 is missing from the input.
     */
    public GetUserInfoReq() {
      mtUid_ = 0L;
    }

    /**
     * Same tag loop as UserInfo. Only tag 8 (field 1, varint) is recognized, and every other tag
     * is skipped.
     */
    public GetUserInfoReq(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();

      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            case 8: {

              // readInt64 reads the full 64-bit varint. A repeated occurrence overwrites, so the
              // last one wins.
              mtUid_ = input.readInt64();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Keeps the partial request on the exception for Builder.mergeFrom.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }
    /**
     * Reads the outer class's static field, which triggers its static initializer on first use.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return UserInfoEntity.getUserInfoReqDescriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      GeneratedMessageV3.FieldAccessorTable table = UserInfoEntity.getUserInfoReqAccessorTable;
      table.ensureFieldAccessorsInitialized(GetUserInfoReq.class, Builder.class);
      return table;
    }

    public static final int MT_UID_FIELD_NUMBER = 1;
    public long mtUid_;

    public long getMtUid() {
      return mtUid_;
    }

    /**
     * No required fields, so the first call stores 1 and every call returns true.
     */
    public byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes nothing for mtUid 0. For 300 it writes tag byte 8 and then the two varint bytes of
     * 300, three bytes in all.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      if (mtUid_ != 0L) {
        output.writeInt64(1, mtUid_);
      }
    }

    /**
     * Same caching rule as UserInfo. For mtUid 300 the size is 3, which matches what writeTo
     * writes.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (mtUid_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(1, mtUid_);
      }
      memoizedSize = size;
      return size;
    }

    /**
     * Identity first, then the superclass for other types, then a plain comparison of mtUid.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof GetUserInfoReq)) {
        return super.equals(obj);
      }
      GetUserInfoReq other = (GetUserInfoReq) obj;

      if (getMtUid()
          != other.getMtUid()) return false;
      return true;
    }

    /**
     * Same mixing scheme with one field: 53*(37*(19*41 + d) + 1) + hashLong(mtUid), where d is the
     * descriptor's hash.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      hash = (37 * hash) + MT_UID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getMtUid());
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * All overloads delegate to PARSER or to the IOException-preserving helpers, as in UserInfo.
     */
    public static GetUserInfoReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static GetUserInfoReq parseFrom(

        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static GetUserInfoReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static GetUserInfoReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static GetUserInfoReq parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static GetUserInfoReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first. It returns null if the stream is already at its end.
     */
    public static GetUserInfoReq parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static GetUserInfoReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static GetUserInfoReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static GetUserInfoReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public GetUserInfoReq getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Fresh empty builder, reached through toBuilder on the default instance.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetUserInfoReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFromGetUserInfoReq(prototype);
    }
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFromGetUserInfoReq(this);
    }

    @Override
    public Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Builder holding one public long that buildPartial copies into the new request.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        MessageOrBuilder {
      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        GeneratedMessageV3.FieldAccessorTable table = UserInfoEntity.getUserInfoReqAccessorTable;
        table.ensureFieldAccessorsInitialized(GetUserInfoReq.class, Builder.class);
        return table;
      }

      public Builder() {
        super(null);
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return UserInfoEntity.getUserInfoReqDescriptor;
      }

      @Override
      public GetUserInfoReq getDefaultInstanceForType() {
        return GetUserInfoReq.getDefaultInstance();
      }

      /**
       * Never throws, since isInitialized always returns true.
       */
      @Override
      public GetUserInfoReq build() {
        GetUserInfoReq result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies the single field and reports the build to the superclass through onBuilt.
       */
      @Override
      public GetUserInfoReq buildPartial() {
        GetUserInfoReq result = new GetUserInfoReq(this);
        result.mtUid_ = mtUid_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return (Builder) super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.setField(field, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return (Builder) super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof GetUserInfoReq) {
          mergeFromGetUserInfoReq((GetUserInfoReq) other);
        } else {
          super.mergeFrom(other);
        }
        return this;
      }

      /**
       * A request with mtUid 0 contributes nothing, so merging it leaves the builder's value as it
       * is.
       */
      public Builder mergeFromGetUserInfoReq(GetUserInfoReq other) {
        if (other == GetUserInfoReq.getDefaultInstance()) return this;
        if (other.getMtUid() != 0L) {
          mtUid_ = other.getMtUid();
          onChanged();
        }
        this.onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Merges even a partial parse before rethrowing, so an mtUid read before the error is kept.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        GetUserInfoReq parsedMessage = null;
        try {
          parsedMessage = (GetUserInfoReq) PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (GetUserInfoReq) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFromGetUserInfoReq(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Ignores the given set.
       */
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet b) {
        return this;
      }


      /**
       * Starts at 0L, the same as the message default.
       */
      public long mtUid_;

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet b) {
        return this;
      }

    }

  }

  /**
   * Final statics assigned only by the static block below, which must assign each exactly once
   * before the block ends.
   */
  public static final Descriptors.Descriptor
    getUserInfoReqDescriptor;
  public static final
    GeneratedMessageV3.FieldAccessorTable getUserInfoReqAccessorTable;
  public static final Descriptors.Descriptor
    userInfoDescriptor;
  public static final
    GeneratedMessageV3.FieldAccessorTable userInfoAccessorTable;

  /**
   * Not final, because it is assigned inside the assigner callback rather than directly by the
   * static block.
   */
  public static  Descriptors.FileDescriptor
      fileDescriptor;
  static {
    // Serialized file descriptor split into string pieces and parsed by
    // internalBuildGeneratedFileFrom. The code below takes message type 0 as GetUserInfoReq and
    // type 1 as UserInfo, so that order must hold in this data.
    String[] descriptorData = {
      "\012\017user_info.proto\022\004user\"'\012\016GetUserInfoReq\022\025" +
      "\012\006mt_uid\030\001 \001(\003R\005mtUid\"\306\011\012\010UserInfo" +
      "\022\022\012\004code\030\001 \001(\005R\004code\022\020\012\003msg\030" +
      "\002 \001(\011R\003msg\022!\012\014has_password\030\003 \001(\010R\013" +
      "hasPassword\022\033\012\011has_phone\030\004 \001(\010R\010hasPhone" +
      "\022%\012\016email_verified\030\005 \001(\010R\015emailVerified\0223" +
      "\012\026is_show_after_approval\030\006 \001(\010R\023isShowAfterApprov" +
      "al\022%\012\016profile_status\030\007 \001(\015R\015profileStatus\022" +
      "\"\012\015blue_v_status\030\010 \001(\015R\013blueVStatus\022 \012\014" +
      "red_v_status\030\011 \001(\015R\012redVStatus\022\031\012\010phone_cc" +
      "\030\012 \001(\015R\007phoneCc\022$\012\016assoc_phone_cc\030\013 \001" +
      "(\015R\014assocPhoneCc\022&\012\017old_account_uid\030\014 \001(\011R" +
      "\015oldAccountUid\022\037\012\013screen_name\030\015 \001(\011R\012scr" +
      "eenName\022\026\012\006avatar\030\016 \001(\011R\006avatar\022\026\012" +
      "\006gender\030\017 \001(\011R\006gender\022\032\012\010birthday\030" +
      "\020 \001(\011R\010birthday\022 \012\013description\030\021 \001(\011R" +
      "\013description\022\024\012\005phone\030\022 \001(\011R\005phone\022" +
      "\024\012\005email\030\023 \001(\011R\005email\022!\012\014country_name" +
      "\030\024 \001(\011R\013countryName\022#\012\015province_name\030\025 " +
      "\001(\011R\014provinceName\022\033\012\011city_name\030\026 \001(\011R" +
      "\010cityName\022\032\012\010location\030\027 \001(\011R\010location" +
      "\022\037\012\013assoc_phone\030\030 \001(\011R\012assocPhone\022\030" +
      "\012\007country\030\031 \001(\015R\007country\022\032\012\010province" +
      "\030\032 \001(\015R\010province\022\022\012\004city\030\033 \001(\015R" +
      "\004city\022\016\012\002id\030\034 \001(\003R\002id\022\035\012\012cre" +
      "ated_at\030\035 \001(\003R\011createdAt\022\033\012\011user_type\030" +
      "\036 \001(\015R\010userType\022\035\012\012user_stage\030\037 \001(" +
      "\015R\011userStage\022!\012\014login_status\030  \001(\015R\013loginSt" +
      "atus\022%\012\016disable_reason\030! \001(\011R\015disableReason\022" +
      "\033\012\011im_status\030\" \001(\015R\010imStatus\022\031\012\010mt_p" +
      "hone\030# \001(\011R\007mtPhone\022\032\012\010nickname\030$ \001(\011" +
      "R\010nickname\022\025\012\006mt_uid\030% \001(\003R\005mtUid\022\025" +
      "\012\006org_id\030& \001(\003R\005orgId\022#\012\015register_time\030'" +
      " \001(\011R\014registerTime\022\037\012\013create_time\030( \001(\011R" +
      "\012createTimeB\034\012\012proto.javaB\016UserInfoEntityb\006proto3"
    };
    // Callback that receives the built root descriptor. Storing it is what makes fileDescriptor
    // non-null before the lines below read it. Returning null means no extension registry is
    // needed.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        @Override
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          fileDescriptor = root;
          return null;
        }
      };
    // The empty array means this descriptor depends on no other file.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Index 0 must be the request type, because its accessor table below lists only MtUid.
    getUserInfoReqDescriptor =
      (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(0);
    // The library pairs each camel-case name with the class's getX methods by reflection when
    // ensureFieldAccessorsInitialized first runs. A name with no matching method fails at that
    // point.
    getUserInfoReqAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        getUserInfoReqDescriptor,
        new String[] { "MtUid", });
    userInfoDescriptor =
      (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(1);
    // Forty names, one per field in field-number order from Code to CreateTime. The order must
    // follow the descriptor's field order, since the table matches names to fields by position.
    userInfoAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        userInfoDescriptor,
        new String[] { "Code", "Msg", "HasPassword", "HasPhone", "EmailVerified", "IsShowAfterApproval", "ProfileStatus", "BlueVStatus", "RedVStatus", "PhoneCc", "AssocPhoneCc", "OldAccountUid", "ScreenName", "Avatar", "Gender", "Birthday", "Description", "Phone", "Email", "CountryName", "ProvinceName", "CityName", "Location", "AssocPhone", "Country", "Province", "City", "Id", "CreatedAt", "UserType", "UserStage", "LoginStatus", "DisableReason", "ImStatus", "MtPhone", "Nickname", "MtUid", "OrgId", "RegisterTime", "CreateTime", });
  }
}
