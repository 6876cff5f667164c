/*
 * Holds a prospect's choice of customer or contractor, name and email, and turns it into the JSON
 * body sent for a prospect or into a Parcel, from which CREATOR rebuilds it.
 */
package dravatix.hirescapes.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The person who fills in the form: customer (true) or contractor (false), name and email.
 */
public class Prospect extends BaseObject implements Parcelable {

    private boolean customer;
    private String name;
    private String email;

    public Prospect(boolean customer, String name, String email) {
        this.customer = customer;
        this.name = name;
        this.email = email;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; change one and the other must
     * change with it.
     */
    protected Prospect(Parcel in) {
        // The flag travels as a byte, 1 for customer and 0 otherwise, so any nonzero byte reads
        // back as customer.
        customer = in.readByte() != 0;
        name = in.readString();
        email = in.readString();
    }

    public static final Creator<Prospect> CREATOR = new Creator<Prospect>() {
        @Override
        public Prospect createFromParcel(Parcel in) {
            return new Prospect(in);
        }

        @Override
        public Prospect[] newArray(int size) {
            return new Prospect[size];
        }
    };

    public String getName() {
        return name;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("email", email);
            // The type is the name of Type.customer when the flag is true and of Type.contractor
            // when it is false.
            jsonObject.put("type", (customer ? Type.customer : Type.contractor).getName());
        } catch (JSONException e) {
            // A failing put is only printed, and the object is returned with whatever keys were
            // put before it.
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (customer ? 1 : 0));
        dest.writeString(name);
        dest.writeString(email);
    }
}
