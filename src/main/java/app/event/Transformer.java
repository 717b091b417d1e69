/*
 * Generic single-method conversion from one value type to another.
 */
package app.event;

public interface Transformer<From, To> {
    To transform(From input);
}
