// Stand-in for the host IDE's view-criteria descriptor (a named holder).
package oracle.binding.meta.criteria;

public class Criteria {
    private final String name;

    public Criteria(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
