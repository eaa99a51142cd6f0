// Stand-in for the host IDE's generic pair.
package oracle.adfdt.view.common.binding.utils;

import java.util.Objects;

public class Two<A, B> {
    private final A _one;
    private final B _two;

    public Two(A one, B two) {
        _one = one;
        _two = two;
    }

    public A getOne() {
        return _one;
    }

    public B getTwo() {
        return _two;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Two)) {
            return false;
        }
        Two<?, ?> other = (Two<?, ?>)o;
        return Objects.equals(_one, other._one) && Objects.equals(_two, other._two);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_one, _two);
    }

    @Override
    public String toString() {
        return "(" + _one + ", " + _two + ")";
    }
}
