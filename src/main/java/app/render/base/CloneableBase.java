/*
 * Exposes Object.clone as public to subclasses, and nests a Builder whose constructor stores
 * nothing.
 */
package app.render.base;

/**
 * Adapter of {@link Cloneable} interface.
 */

public abstract class CloneableBase implements Cloneable {

	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}

	public static class Builder<T> {

		public Builder(final String ctx) {
		}
	}

}
