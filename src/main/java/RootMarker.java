/**
 * Empty public class with no members, fields or behavior.
 */
public class RootMarker {
}
