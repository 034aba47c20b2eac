/*
 * An empty marker interface; it declares no methods and holds no state.
 */
package app.destiny.model;

public interface HomeMarker {
}
