/*
 * Holds a selected location as a country, province, city and county, each a small id-and-name
 * record that Gson can fill from JSON keys and that Android can pass between components as a
 * Parcelable. The country, province and city levels compare and hash by their numeric id alone.
 * MeltaZaPlace writes its four levels as nested parcelables in a fixed order, and its creator
 * reads them back in that same order. Only id and name cross a Parcel; the child lists are not
 * written, so a level rebuilt from a Parcel has a null list.
 */
package com.renvozo.library.account.city.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MeltaZaPlace implements Parcelable {
    /**
     * Required by the Parcelable contract; PlaceCreator rebuilds a place through the four-argument
     * constructor, so the county survives a round trip.
     */
    public static final PlaceCreator CREATOR = new PlaceCreator();

    /**
     * Any level may be null; equals and hashCode check the country first and stop at the first
     * level that is null on either side.
     */
    public final Country country;
    public final Province province;
    public final City city;
    public final County county;

    /**
     * A country record whose identity is its id, so two instances with the same id but different
     * names are equal and share a hash.
     */
    public static final class Country implements Parcelable, Comparable {
        public static final CountryCreator CREATOR = new CountryCreator();
        @SerializedName("id")
        public final int id;
        @SerializedName("name")
        public String name;
        /**
         * Set only through the field itself, for example by Gson from the "provinces" key; it is
         * not parceled.
         */
        @SerializedName("provinces")
        public List<Province> provinces;

        public Country(int id, String name, List<Province> provinces) {
            this.id = id;
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Country) {
                return ((Country) o).id == id;
            }
            // Falls back to identity, which is false for any object that is not a Country.
            return super.equals(o);
        }

        @Override
        public int compareTo(Object o) {
            // Orders by ascending id as the difference of the two ids, e.g. ids 3 and 7 give -4;
            // throws ClassCastException if o is not a Country.
            return id - ((Country) o).id;
        }

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public String toString() {
            return "Country{id=" + this.id + ", name='" + this.name + '\'' + '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id before name; Country(Parcel) must read them in this same order.
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }

        public Country(Parcel in) {
            this.id = in.readInt();
            String tmpName = in.readString();
            // A null name read from the Parcel becomes an empty string, so a parceled Country
            // never comes back with a null name.
            this.name = tmpName != null ? tmpName : "";
        }

        public static final class CountryCreator implements Creator<Country> {
            @Override
            public Country createFromParcel(Parcel source) {
                return new Country(source);
            }

            @Override
            public Country[] newArray(int size) {
                return new Country[size];
            }
        }
    }

    /**
     * Same id-based equality, ordering and parceling as Country, one level down.
     */
    public static final class Province implements Parcelable, Comparable {
        public static final ProvinceCreator CREATOR = new ProvinceCreator();

        @SerializedName("id")
        public final int id;
        @SerializedName("name")
        public String name;
        /**
         * Like the provinces list of Country, this is only set through the field and is not
         * parceled.
         */
        @SerializedName("cities")
        public List<City> cities;

        public Province(int id, String name, List<City> cities) {
            this.id = id;
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Province) {
                return ((Province) o).id == id;
            }
            return super.equals(o);
        }

        @Override
        public int compareTo(Object o) {
            return id - ((Province) o).id;
        }

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public String toString() {
            return "Province{name='" + name + '\'' + ", id=" + id + '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }

        public Province(Parcel in) {
            this.id = in.readInt();
            String tmpName = in.readString();
            this.name = tmpName != null ? tmpName : "";
        }

        public static final class ProvinceCreator implements Creator<Province> {
            @Override
            public Province createFromParcel(Parcel source) {
                return new Province(source);
            }

            @Override
            public Province[] newArray(int size) {
                return new Province[size];
            }
        }
    }

    public static final class City implements Parcelable, Comparable {
        public static final CityCreator CREATOR = new CityCreator();

        @SerializedName("id")
        public final int id;
        @SerializedName("name")
        public String name;
        @SerializedName("counties")
        public List<County> counties;

        public City(int id, String name, List<County> counties) {
            this.id = id;
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof City) {
                return ((City) o).id == id;
            }
            return super.equals(o);
        }

        @Override
        public int compareTo(Object o) {
            int i = id;
            int j = ((City) o).id;
            // Compares with explicit branches instead of subtracting, e.g. ids 5 and 9 give -1 and
            // ids 9 and 9 give 0.
            return i < j ? -1 : (i == j ? 0 : 1);
        }

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public String toString() {
            return "City{id=" + this.id + ", name='" + this.name + '\'' + '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }

        public City(Parcel in) {
            this.id = in.readInt();
            String tmpName = in.readString();
            this.name = tmpName != null ? tmpName : "";
        }

        public static final class CityCreator implements Creator<City> {
            @Override
            public City createFromParcel(Parcel source) {
                return new City(source);
            }

            @Override
            public City[] newArray(int size) {
                return new City[size];
            }
        }
    }

    /**
     * Leaf level with no child list and no equals, hashCode or compareTo of its own, so instances
     * compare by identity; its only constructor reads from a Parcel.
     */
    public static final class County implements Parcelable {
        public static final CountyCreator CREATOR = new CountyCreator();

        @SerializedName("id")
        public final int id;
        @SerializedName("name")
        public String name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }

        public County(Parcel in) {
            this.id = in.readInt();
            String tmpName = in.readString();
            this.name = tmpName != null ? tmpName : "";
        }

        public static final class CountyCreator implements Creator<County> {
            @Override
            public County createFromParcel(Parcel source) {
                return new County(source);
            }

            @Override
            public County[] newArray(int size) {
                return new County[size];
            }
        }
    }

    /**
     * Keeps all four levels as given; PlaceCreator uses this constructor when rebuilding from a
     * Parcel.
     */
    public MeltaZaPlace(Country country, Province province, City city, County county) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.county = county;
    }

    // Variant that always leaves the county unset.
    public MeltaZaPlace(Country country, Province province, City city, County county, int defaultsMask) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.county = null;
    }

    @Override
    public boolean equals(Object o) {
        // Two null countries count as equal and one null country does not; countries with
        // different ids fall back to identity.
        if (o instanceof MeltaZaPlace) {
            MeltaZaPlace place = (MeltaZaPlace) o;
            if (place.country == null) {
                return place.country == country;
            }
            if (country == null) {
                return place.country == country;
            }
            if (!country.equals(place.country)) {
                return super.equals(o);
            }
            // Province ids are never compared; past this point it only matters that both places
            // have a province or both lack one.
            if (place.province == null || province == null) {
                return place.province == province;
            }
            // With provinces on both sides, a city missing on either side makes the result depend
            // on both being null.
            if (place.city == null || city == null) {
                return place.city == city;
            }
            // Equal country id plus equal city id decides, e.g. country 1 with city 10 equals
            // country 1 with city 10 even when their provinces or counties differ.
            return place.city.id == city.id;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the same parts equals checks, e.g. country id 86 with a province and city id 1001
        // gives 86, then 86*31+1=2667, then 2667*31+1001=83678.
        int result = country != null ? country.hashCode() : 0;
        result = 31 * result + (country != null && province != null ? 1 : 0);
        result = 31 * result + (country != null && province != null && city != null ? city.id : 0);
        return result;
    }

    @Override
    public String toString() {
        // The county is left out of the text form.
        return "Place{" +
                "country=" + country +
                ", province=" + province +
                ", city=" + city +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in PlaceCreator.createFromParcel; writeParcelable
        // records a null marker for a null level, so nulls come back as null.
        dest.writeParcelable(this.country, flags);
        dest.writeParcelable(this.province, flags);
        dest.writeParcelable(this.city, flags);
        dest.writeParcelable(this.county, flags);
    }

    public static final class PlaceCreator implements Creator<MeltaZaPlace> {
        @Override
        public MeltaZaPlace createFromParcel(Parcel source) {
            // Each level passes its own class's loader so its nested CREATOR can be found; reads
            // follow the write order country, province, city, county.
            Country country = source.readParcelable(Country.class.getClassLoader());
            Province province = source.readParcelable(Province.class.getClassLoader());
            City city = source.readParcelable(City.class.getClassLoader());
            County county = source.readParcelable(County.class.getClassLoader());
            return new MeltaZaPlace(country, province, city, county);
        }

        @Override
        public MeltaZaPlace[] newArray(int size) {
            return new MeltaZaPlace[size];
        }
    }

}
