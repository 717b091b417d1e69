/*
 * Immutable pairing of a required payload with a priority, compared field by field.
 */
package app.event;

import com.google.android.datatransport.Priority;

public final class Event {
	public final Object payload;

	public final Priority priority;

	public Event(Object payload, Priority priority) {
		if (payload == null) {
			throw new NullPointerException("Null payload");
		}
		this.payload = payload;
		this.priority = priority;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof Event) {
			Event other = (Event) o;
			return payload.equals(other.payload) && priority.equals(other.priority);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// the code is always null and contributes 0
		int h = (1000003 * 1000003 ^ payload.hashCode()) * 1000003;
		// Folds the payload hash into the seeded value with the 1000003 multiplier, then XORs in
		// the priority hash, so events that are equal share a hash.
		return priority.hashCode() ^ h;
	}

	@Override
	public String toString() {
		// The text always reports code as null since no code field exists.
		return "Event{code=null, payload=" + payload + ", priority=" + priority + "}";
	}
}
