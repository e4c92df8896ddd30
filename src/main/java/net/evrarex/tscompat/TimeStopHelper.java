package net.evrarex.tscompat;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.arna.jcraft.api.attack.MoveMap;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.attack.moves.AbstractTimeStopMove;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.CooldownType;
import net.arna.jcraft.common.util.DimensionData;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.tscompat.compat.AdditionsCompat;
import net.evrarex.tscompat.mixin.TimestopsAccessor;
import net.evrarex.tscompat.network.CounterWindowPacket;
import net.evrarex.tscompat.network.TSNetwork;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

/**
 * Estado y reglas de TS Compat. Todo se guarda en memoria.
 *
 * Contiene:
 *  - las inmunidades frente a time stops ajenos,
 *  - el counter (ventana abierta estando congelado o con Dazed).
 */
public final class TimeStopHelper {

    private TimeStopHelper() {}

    // ===================== Entidades / conductores =====================

    /** Stand -> su usuario, entidad viva -> ella misma. Todo lo demás -> null. */
    @Nullable
    public static class_1309 owner(class_1297 entity) {
        if (entity instanceof StandEntity<?, ?> stand) return stand.getUser();
        return entity instanceof class_1309 living ? living : null;
    }

    /** Compañero: persona -> su Stand actual, Stand -> su conductor. */
    @Nullable
    public static class_1297 partner(class_1297 entity) {
        if (entity instanceof StandEntity<?, ?> stand) return stand.getUser();
        return entity instanceof class_1309 living ? JUtils.getStand(living) : null;
    }

    // ===================== Inmunidades =====================

    /** El conductor tiene su timestop de Timestops con timer > 0. */
    public static boolean hasOwnActiveTimestop(class_1297 entity) {
        class_1309 owner = owner(entity);
        if (owner == null) return false;
        DimensionData timestop = Timestops.getTimestop(owner);
        return timestop != null && timestop.getTimer() > 0;
    }

    /**
     * Inmunidad a TODO time stop: con la ventana del counter abierta
     * o con su propio timestop activo.
     */
    public static boolean isImmune(class_1297 entity) {
        class_1309 owner = owner(entity);
        if (owner == null) return false;
        // Either an open counter window or the owner's own active time stop gives immunity.
        return COUNTER_WINDOWS.containsKey(owner.method_5667()) || hasOwnActiveTimestop(owner);
    }

    /** El conductor está dentro del área de OTRO timestop activo en su dimensión. */
    public static boolean isInsideOtherTimestop(class_1309 entity) {
        return isInsideOtherTimestop(entity, null);
    }

    /** Igual, pero ignora además el timestop de {@code excludeUser}. */
    public static boolean isInsideOtherTimestop(class_1309 entity, @Nullable class_1297 excludeUser) {
        // Skips entries with no user, the entity's own time stop, the excluded user's time stop
        // and ones whose timer has run out.
        for (DimensionData timestop : TimestopsAccessor.tscompat$getTimestops()) {
            if (timestop.getUser() == null || timestop.getUser() == entity
                    || timestop.getUser() == excludeUser || timestop.getTimer() <= 0) continue;
            if (isInRange(entity, timestop)) return true;
        }
        return false;
    }

    /** Misma dimensión y dentro de la caja configurada alrededor del timestop. */
    public static boolean isInRange(class_1297 entity, DimensionData timestop) {
        class_243 center = timestop.getPos();
        // A null centre or a different dimension is never in range.
        if (center == null || !timestop.getWorldKey().equals(entity.method_37908().method_27983())) return false;
        return inBox(center, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                TSConfig.rangeHorizontal(), TSConfig.rangeVertical());
    }

    /** Nivel que se está tickeando en este hilo. */
    public static final ThreadLocal<class_1937> TICKING_LEVEL = new ThreadLocal<>();

    /** Timer del primer timestop activo que cubre el punto, o 0 si no hay ninguno. */
    public static int timerAt(@Nullable class_1937 level, double x, double y, double z) {
        List<DimensionData> timestops = TimestopsAccessor.tscompat$getTimestops();
        double horizontal = TSConfig.rangeHorizontal();
        double vertical = TSConfig.rangeVertical();
        // An indexed loop instead of an iterator; see the catch below, where a list shrinking
        // mid-read ends the scan with 0 rather than throwing.
        for (int i = 0; i < timestops.size(); i++) {
            DimensionData timestop;
            try {
                timestop = timestops.get(i);
            } catch (IndexOutOfBoundsException e) {
                // La lista puede achicarse entre size() y get().
                return 0;
            }
            if (timestop == null || timestop.getPos() == null || timestop.getTimer() <= 0
                    || (level != null && !level.method_27983().equals(timestop.getWorldKey()))) continue;
            if (inBox(timestop.getPos(), x, y, z, horizontal, vertical)) return timestop.getTimer();
        }
        return 0;
    }

    public static boolean inBox(class_243 center, double x, double y, double z,
                                double horizontal, double vertical) {
        // Axis-aligned box, not a sphere: horizontal limits x and z separately, vertical limits y.
        // Bounds are inclusive.
        return Math.abs(x - center.field_1352) <= horizontal
                && Math.abs(z - center.field_1350) <= horizontal
                && Math.abs(y - center.field_1351) <= vertical;
    }

    // ===================== Counter (ventana de la Dazed) =====================

    /** Tope duro de la ventana (ticks), y también de la espera del init. */
    public static final int MAX_WINDOW_TICKS = 100;

    /** Ticks mínimos de la ventana para el timestop de Star Platinum de Additions. */
    private static final int ADDITIONS_SP_WINDOW = 60;

    /** Ventana de counter abierta para un usuario. */
    private static final class CounterWindow {
        final class_1309 user;
        /** Dazed quitada al abrir la ventana; se devuelve si el movimiento no arranca. */
        @Nullable
        class_1293 removedDaze;
        /** Ticks que la ventana se sostiene aunque no esté cargando un timestop. */
        int minTicks;
        /** Tope duro: la ventana nunca dura más que esto. */
        int maxTicks = TimeStopHelper.MAX_WINDOW_TICKS;

        CounterWindow(class_1309 user, int minTicks) {
            this.user = user;
            this.minTicks = minTicks;
        }
    }

    /** UUID del usuario -> ventana */
    private static final Map<UUID, CounterWindow> COUNTER_WINDOWS = new ConcurrentHashMap<>();

    /** Ventanas que todavía esperan el init de su movimiento (afterMoveInit). */
    private static final Set<UUID> AWAITING_INIT = ConcurrentHashMap.newKeySet();

    // ===================== Counter =====================

    /** ¿El conductor de la entidad está en la ventana del counter? */
    public static boolean inCounterWindow(class_1297 entity) {
        class_1309 owner = owner(entity);
        return owner != null && COUNTER_WINDOWS.containsKey(owner.method_5667());
    }

    /**
     * Si el usuario está congelado por otro timestop o tiene Dazed, y la clase de
     * movimiento tiene un timestop fuera de cooldown, abre la ventana del counter:
     * le quita la Dazed y descongela al usuario y a su Stand.
     */
    public static void tryCounterTimestop(StandEntity<?, ?> stand,
                                          @Nullable MoveClass moveClass) {
        if (moveClass == null || !TSConfig.counterEnabled()) return;
        if (stand.method_37908().method_8608()) return;
        class_1309 user = stand.getUser();
        // A user with an open window or their own running time stop cannot open another window.
        if (user == null || COUNTER_WINDOWS.containsKey(user.method_5667())
                || hasOwnActiveTimestop(user)) return;
        // Solo hay counter si está congelado por otro timestop o con Dazed.
        boolean frozen = isInsideOtherTimestop(user);
        class_1293 daze = TSConfig.dazedEscape()
                ? user.method_6112(JStatusRegistry.DAZED.get()) : null;
        // Neither frozen by another time stop nor dazed means there is nothing to counter. Dazed
        // only counts when dazedEscape is enabled.
        if (!frozen && daze == null) return;
        int minTicks = counterMinTicks(stand, user, moveClass);
        // -1 means the move class has no usable time stop, or it is on cooldown.
        if (minTicks < 0) return;
        DebugLog.log("S", "tryCounter {} move={} minTicks={} frozen={} dazed={} | {}",
                user.method_5477().getString(), moveClass, minTicks, frozen, daze != null,
                DebugLog.state(user));
        CounterWindow window = new CounterWindow(user, minTicks);
        if (daze != null) {
            // The effect is copied before removal so the same effect can be restored if the move
            // never starts.
            window.removedDaze = new class_1293(daze);
            user.method_6016(JStatusRegistry.DAZED.get());
        }
        // The window is registered before unfreezing, so isImmune already holds for user and stand
        // when they are unfrozen.
        COUNTER_WINDOWS.put(user.method_5667(), window);
        AWAITING_INIT.add(user.method_5667());
        unfreeze(user);
        unfreeze(stand);
    }

    /**
     * Tras el init del movimiento de una ventana recién abierta: si no arrancó,
     * cierra la ventana y devuelve la Dazed; si es un timestop, lo ejecuta en el
     * acto; si no, sostiene al usuario y avisa la ventana a los clientes.
     */
    public static void afterMoveInit(StandEntity<?, ?> stand, boolean started) {
        class_1309 user = stand.getUser();
        // Only the first init after a window opens is handled; remove() returning false means this
        // is not a fresh counter, or it was already handled or timed out.
        if (user == null || !AWAITING_INIT.remove(user.method_5667())) return;
        DebugLog.log("S", "afterMoveInit {} started={} currentMove={} moveStun={} blocking={}",
                user.method_5477().getString(), started,
                stand.getCurrentMove() == null ? null : stand.getCurrentMove().getClass().getSimpleName(),
                stand.getMoveStun(), stand.blocking);
        // If the move did not start, the window closes with no packet, because none was sent yet,
        // and the copied Dazed effect is given back.
        if (!started) {
            CounterWindow window = COUNTER_WINDOWS.remove(user.method_5667());
            if (window != null && window.removedDaze != null) {
                user.method_6092(window.removedDaze);
            }
            return;
        }
        // A time stop move is run at once and the charge is cancelled. If no own time stop is
        // active afterwards, the code falls through to the protected charge below.
        if (stand.getCurrentMove() instanceof AbstractTimeStopMove) {
            performNow(stand);
            stand.cancelMove();
            if (hasOwnActiveTimestop(user)) return;

            DebugLog.log("S", "el time stop instantaneo de {} no arranco; se usa la carga protegida",
                    user.method_5477().getString());
        }

        holdUser(user);
        // The client gets the full hard cap as the window length, whatever minTicks is.
        TSNetwork.sendToTrackingAndSelf(user, new CounterWindowPacket(user.method_5628(), MAX_WINDOW_TICKS));
    }

    /**
     * El timestop arrancó en {@code timestopper}: se cierra su ventana del counter
     * y se descongela al usuario y a su Stand.
     */
    public static void onTimestopBegin(class_1309 timestopper) {
        boolean wasCounter = COUNTER_WINDOWS.remove(timestopper.method_5667()) != null;
        DebugLog.log("S", "beginTimestop {} counter={} | {}", timestopper.method_5477().getString(),
                wasCounter, DebugLog.state(timestopper));
        if (wasCounter) {
            TSNetwork.sendToTrackingAndSelf(timestopper, new CounterWindowPacket(timestopper.method_5628(), 0));
        }
        unfreeze(timestopper);
        unfreeze(JUtils.getStand(timestopper));
    }

    /**
     * Ticks mínimos de la ventana si la clase de movimiento tiene un timestop
     * fuera de cooldown; -1 si no hay counter posible.
     */
    private static int counterMinTicks(StandEntity<?, ?> stand, class_1309 user, MoveClass moveClass) {
        // Only the first time stop move in the class decides; its cooldown being active rules out
        // the counter rather than trying later entries.
        for (MoveMap.Entry<?, ?> entry : stand.getMoveMap().getEntries(moveClass)) {
            AbstractMove<?, ?> move = entry.getMove();
            if (!(move instanceof AbstractTimeStopMove)) continue;

            return isOnCooldown(user, entry.getCooldownType(), move.getCooldown())
                    ? -1 : TSConfig.counterExtraTicks();
        }
        if (moveClass == MoveClass.ULTIMATE
                && AdditionsCompat.canStarPlatinumTimestop(stand, user)
                && !isOnCooldown(user, CooldownType.STAND_ULTIMATE, 1)) {
            return ADDITIONS_SP_WINDOW;
        }
        return -1;
    }

    /** Ejecuta ya el movimiento actual del Stand. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void performNow(StandEntity<?, ?> stand) {
        AbstractMove move = stand.getCurrentMove();
        move.doPerform(stand);
    }

    private static boolean isChargingTimestop(class_1309 user) {
        StandEntity<?, ?> stand = JUtils.getStand(user);
        return stand != null && stand.getCurrentMove() instanceof AbstractTimeStopMove;
    }

    /** Sin tipo de cooldown o con cooldown 0 nunca cuenta como en cooldown. */
    private static boolean isOnCooldown(class_1309 user, @Nullable CooldownType type, int moveCooldown) {
        return type != null && moveCooldown > 0
                && JComponentPlatformUtils.getCooldowns(user).getCooldown(type) > 0;
    }

    /** Mantiene al usuario con al menos 2 ticks de time stop. */
    private static void holdUser(class_1309 user) {
        JComponentPlatformUtils.getTimeStopData(user).ifPresent(data -> {
            // Only raised when at 1 or below, so a larger existing value is kept.
            if (data.getTicks() <= 1) {
                data.setTicks(2);
            }
        });
    }

    /** Quita la congelación de time stop que tenga la entidad. */
    public static void unfreeze(@Nullable class_1297 entity) {
        if (entity == null) return;
        JComponentPlatformUtils.getTimeStopData(entity).ifPresent(data -> {
            if (data.getTicks() > 0) {
                data.setTicks(0);
            }
        });
    }

    // ===================== Tick =====================

    public static void tick() {
        var it = COUNTER_WINDOWS.entrySet().iterator();
        while (it.hasNext()) {
            CounterWindow window = it.next().getValue();
            window.maxTicks--;
            // While the move's init is pending, only the hard cap counts down. The window cannot
            // close early on a lapsed minTicks before the move has had a chance to start charging.
            if (AWAITING_INIT.contains(window.user.method_5667())) {
                // The shared maxTicks also bounds the wait for init: after 100 ticks without
                // afterMoveInit the key is dropped and the normal expiry checks run, which end the
                // window at once because maxTicks is already 0.
                if (window.maxTicks > 0) continue;
                // La espera del init también tiene tope.
                AWAITING_INIT.remove(window.user.method_5667());
            }
            window.minTicks--;
            boolean charging = isChargingTimestop(window.user);
            // A window ends when the user dies, when the hard cap runs out, or when minTicks is
            // spent and the stand is not charging a time stop. While charging, the window lasts
            // until maxTicks, never longer.
            if (!window.user.method_5805() || window.maxTicks <= 0
                    || (!charging && window.minTicks <= 0)) {
                DebugLog.log("S", "counter window ended {} charging={} maxLeft={}",
                        window.user.method_5477().getString(), charging, window.maxTicks);
                it.remove();
                // Clients are told the window closed with a length of 0, the same signal
                // onTimestopBegin sends.
                TSNetwork.sendToTrackingAndSelf(window.user, new CounterWindowPacket(window.user.method_5628(), 0));
                continue;
            }
            // Re-applied every tick so that the user keeps at least 2 time stop ticks, and the
            // hold never lapses between ticks while the window is open.
            holdUser(window.user);
        }
    }

    public static void clear() {
        COUNTER_WINDOWS.clear();
        AWAITING_INIT.clear();
    }
}
