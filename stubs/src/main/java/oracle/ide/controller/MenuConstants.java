// Stand-in for the host IDE's menu section ids.
package oracle.ide.controller;

public final class MenuConstants {
    public static final float SECTION_NAVIGATE_GOTO_ELEMENT = 2.5f;

    private MenuConstants() {
    }
}
