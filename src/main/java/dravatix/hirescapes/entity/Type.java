/*
 * Lists the customer and contractor kinds, each holding its name string.
 */
package dravatix.hirescapes.entity;

public enum Type {
    customer("customer"), contractor("contractor");

    String mName = "";

    Type(String s) {
        this.mName = s;
    }

    public String getName() {
        return this.mName;
    }

}
