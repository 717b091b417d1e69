/*
 * Immutable value holding an encoding name, compared and hashed only by that name so equal names
 * act as the same map key; a null name is refused at construction.
 */
package app.event;

import app.camera.StringBuilderUtil;

public final class Encoding {
	public final String name;

	public Encoding(String name) {
		if (name == null) {
			throw new NullPointerException("name is null");
		}
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Encoding)) {
			return false;
		}
		return this.name.equals(((Encoding) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode() ^ 0xf4243;
	}

	@Override
	public String toString() {
		return StringBuilderUtil.appendAll(new StringBuilder("Encoding{name=\""), name, "\"}");
	}
}
