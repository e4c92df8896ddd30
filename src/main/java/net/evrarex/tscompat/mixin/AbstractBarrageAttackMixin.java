package net.evrarex.tscompat.mixin;

import java.util.HashSet;
import java.util.Set;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.moves.AbstractBarrageAttack;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.evrarex.tscompat.clash.ClashManager;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AbstractBarrageAttack.class, remap = false)
public abstract class AbstractBarrageAttackMixin {

    @Shadow
    protected abstract Set<class_1309> validateTargets(IAttacker<?, ?> attacker, Set<class_1309> targets);

    /**
     * Barrage hits can open a clash, in which case no target is hit. Otherwise targets frozen
     * in a time stop are always hit, while the rest go through the original validation.
     */
    @Inject(method = "validateTargets", at = @At("HEAD"), cancellable = true)
    private void tscompat$barrageClash(IAttacker<?, ?> attacker, Set<class_1309> targets,
                                       CallbackInfoReturnable<Set<class_1309>> cir) {
        // Only stand attackers can open a clash or keep frozen targets; any other attacker leaves
        // validation to the original method untouched.
        if (!(attacker instanceof StandEntity<?, ?> stand)) {
            return;
        }

        // A started clash cancels the whole barrage hit, so an empty set is returned before any
        // target is looked at for time stop state.
        if (ClashManager.tryStartFromHits(stand, targets)) {
            cir.setReturnValue(Set.of());
            return;
        }

        // No clash started: targets frozen in a time stop are still hit.
        Set<class_1309> frozen = new HashSet<>();
        for (class_1309 target : targets) {
            if (JUtils.isAffectedByTimeStop(target)) {
                frozen.add(target);
            }
        }
        if (frozen.isEmpty()) {
            return; // nothing to add back, let the original method handle it
        }

        Set<class_1309> rest = new HashSet<>(targets);
        rest.removeAll(frozen);

        // Calling the shadowed method re-enters this injector with only unfrozen targets, which
        // cannot recurse further because that set has no frozen entries.
        Set<class_1309> passedRest = rest.isEmpty() ? Set.of() : this.validateTargets(attacker, rest);
        // If unfrozen targets existed and all failed validation, the frozen ones are dropped too:
        // e.g. 2 frozen plus 1 rejected yields no hits, not 2.
        if (!rest.isEmpty() && passedRest.isEmpty()) {
            cir.setReturnValue(Set.of()); // none of the rest passed, hit nothing
            return;
        }

        // Copied into a fresh set because the result of the original validation may be immutable.
        Set<class_1309> result = new HashSet<>(passedRest);
        result.addAll(frozen);
        cir.setReturnValue(result);
    }
}
