/*
 * Immutable group of two elements and a marker, compared field by field with null allowed for any
 * of them.
 */
package data.pair;

import java.util.Objects;

import data.symbol.Element;
import data.symbol.Marker;

public final class Triplet {

	public final Element first, second;

	public final Marker third;

	public Triplet(Element first, Element second, Marker third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Triplet && Objects.equals(first, ((Triplet) o).first)
			&& Objects.equals(second, ((Triplet) o).second) && Objects.equals(third, ((Triplet) o).third);
	}

	@Override
	public int hashCode() {
		// Because XOR is symmetric, swapping first and second gives the same hash, although equals
		// tells such triplets apart.
		return Objects.hashCode(first) ^ Objects.hashCode(second) ^ Objects.hashCode(third);
	}

	@Override
	public String toString() {
		// A null marker prints as "null"; otherwise its value field is printed, for example "[ a ,
		// b : x ]".
		return "[ " + first + " , " + second + " : " + (third == null ? "null" : third.value) + " ]";
	}
}
