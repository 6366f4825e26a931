/*
 * Holds one user row as eight public fields, with value-based equals and hashCode. The constructor
 * throws when chatId, orgId, logo, name or userIntro is null, so the DAO's lookups need values in
 * those columns. authType and userType are plain ints, and id is the one final field. equals and
 * hashCode both cover all eight fields.
 */
package app.im.table;

import kotlin.jvm.internal.Intrinsics;

public final class ImUserTable {
    public int authType;
    public String chatId;
    public final long id;
    /**
     * The DAO stores this field in the head_image column and name in the user_name column.
     */
    public String logo;
    public String name;
    public String orgId;
    public int userType;
    public String userIntro;

    public ImUserTable(String chatId, String orgId, String logo, String name, int authType, int userType, String userIntro, long id) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(logo, "logo");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(userIntro, "userIntro");
        this.chatId = chatId;
        this.orgId = orgId;
        this.logo = logo;
        this.name = name;
        this.authType = authType;
        this.userType = userType;
        this.userIntro = userIntro;
        this.id = id;
    }

    public String toString() {
        return "ImUserTable(chatId=" + this.chatId + ", orgId=" + this.orgId + ", logo=" + this.logo + ", name="
                + this.name + ", authType=" + this.authType + ", userType=" + this.userType + ", userIntro="
                + this.userIntro + ", id=" + this.id + ")";
    }

    /**
     * The same reference gives true; null or any other type gives false; otherwise all eight
     * fields must match.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ImUserTable) {
                ImUserTable imUserTable = (ImUserTable) obj;
                if (Intrinsics.areEqual(this.chatId, imUserTable.chatId) && Intrinsics.areEqual(this.orgId, imUserTable.orgId) && Intrinsics.areEqual(this.logo, imUserTable.logo) && Intrinsics.areEqual(this.name, imUserTable.name) && this.authType == imUserTable.authType && this.userType == imUserTable.userType && Intrinsics.areEqual(this.userIntro, imUserTable.userIntro) && this.id == imUserTable.id) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String chatId = this.chatId;
        // Stays 0 when userIntro is null, which can only happen if the public field is reassigned
        // after construction.
        int introHash = 0;
        int hash = (chatId != null ? chatId.hashCode() : 0) * 31;
        String orgId = this.orgId;
        int hashWithOrgId = (hash + (orgId != null ? orgId.hashCode() : 0)) * 31;
        String logo = this.logo;
        int hashWithLogo = (hashWithOrgId + (logo != null ? logo.hashCode() : 0)) * 31;
        String name = this.name;
        // Each step multiplies the running hash by 31 before adding the next field, so from a
        // running value h, authType 1 and userType 2 give ((h + 1) * 31 + 2) * 31 before userIntro
        // is added.
        int hashWithTypes = (((((hashWithLogo + (name != null ? name.hashCode() : 0)) * 31) + this.authType) * 31) + this.userType) * 31;
        String userIntro = this.userIntro;
        if (userIntro != null) {
            introHash = userIntro.hashCode();
        }
        long id = this.id;
        // id is folded to an int by xoring its high and low 32 bits and added last, without a
        // final multiply.
        return ((hashWithTypes + introHash) * 31) + ((int) (id ^ (id >>> 32)));
    }
}
