// Stand-in for Architectury API's EventResult: pass, or interrupt with true/false.
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult(false, null);
    private static final EventResult TRUE = new EventResult(true, true);
    private static final EventResult FALSE = new EventResult(true, false);
    private final boolean interrupts;
    private final Boolean value;

    private EventResult(boolean interrupts, Boolean value) {
        this.interrupts = interrupts;
        this.value = value;
    }

    /**
     * Only pass() is public here; Architectury also offers interruptTrue, interruptFalse and
     * interruptDefault.
     */
    public static EventResult pass() { return PASS; }
    public boolean interruptsFurtherEvaluation() { return interrupts; }
    public boolean isFalse() { return value == Boolean.FALSE; }
}
