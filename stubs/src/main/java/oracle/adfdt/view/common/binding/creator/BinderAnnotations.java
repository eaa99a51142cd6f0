// Stand-in for the host IDE's binder annotations.
package oracle.adfdt.view.common.binding.creator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class BinderAnnotations {
    private BinderAnnotations() {
    }

    /** Marks a binder whose rebinding of an existing component the person should confirm. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ConfirmRebinding {
    }
}
