/*
 * Intercepts each test method invocation and skips the normal one. Instead it loads the same class
 * through Launcher.classLoader(), builds a new instance with the no-argument constructor and calls
 * the method of the same name reflectively.
 */
package zallador.phazeclient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.fabricmc.loader.standin.Launcher;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

/**
 * Runs each test method of the class on a copy loaded through the launcher's class loader, where
 * the mod's mixins apply, as the game would load it. Lifecycle methods are not rerun there.
 */
public final class ThroughLauncher implements InvocationInterceptor {
    @Override
    public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> context,
                                    ExtensionContext extensionContext) throws Throwable {
        invocation.skip();
        // With initialize set to true, the launcher's copy runs its own static initializers,
        // separate from the class JUnit loaded.
        Class<?> patched = Class.forName(context.getTargetClass().getName(), true, Launcher.classLoader());
        // The lookup is by name with no parameter types, so only test methods without parameters
        // can run this way.
        Method method = patched.getDeclaredMethod(context.getExecutable().getName());
        method.setAccessible(true);
        var constructor = patched.getDeclaredConstructor();
        constructor.setAccessible(true);
        try {
            method.invoke(constructor.newInstance());
        } catch (InvocationTargetException e) {
            // Unwrapping the cause lets an assertion failure inside the test surface as itself
            // rather than as a reflection error.
            throw e.getCause();
        }
    }
}
