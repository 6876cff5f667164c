package dravatix.hirescapes.entity;

/**
 * The type that a typed POST of network.Service parses its reply into.
 */
public class GenericItem extends BaseObject {
}
