/*
 * Declares an empty entity base class with no fields or behavior.
 */
package dravatix.hirescapes.entity;

public class BaseObject {
}
