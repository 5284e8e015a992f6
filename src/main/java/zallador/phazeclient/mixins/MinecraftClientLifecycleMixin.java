/*
 * Forwards the client's lifecycle to static CustomGlintManager hooks: start at the head of run,
 * each tick after it finishes, each resource reload once its future completes, and stop at its
 * head.
 */
package zallador.phazeclient.mixins;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import zallador.phazeclient.implement.customglint.CustomGlintManager;

/**
 * Hands the client's start, ticks, resource reloads and stop to CustomGlintManager.
 */
@Mixin(class_310.class)
public abstract class MinecraftClientLifecycleMixin {
    @Inject(method = "run", at = @At("HEAD"))
    private void phaze$onStarted(CallbackInfo ci) {
        CustomGlintManager.onClientStarted();
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void phaze$onTick(CallbackInfo ci) {
        // The mixin class is not a class_310 to the compiler, so the cast goes through Object.
        CustomGlintManager.onClientTick((class_310) (Object) this);
    }

    @Inject(method = "reloadResources()Ljava/util/concurrent/CompletableFuture;", at = @At("RETURN"))
    private void phaze$onReload(CallbackInfoReturnable<CompletableFuture<Void>> cir) {
        // The hook is chained on the returned future, so it runs when the reload finishes rather
        // than when reloadResources returns, and thenRun skips it if the future completes
        // exceptionally.
        cir.getReturnValue().thenRun(CustomGlintManager::onResourcesReloaded);
    }

    @Inject(method = "stop", at = @At("HEAD"))
    private void phaze$onStopping(CallbackInfo ci) {
        CustomGlintManager.onClientStopping();
    }
}
