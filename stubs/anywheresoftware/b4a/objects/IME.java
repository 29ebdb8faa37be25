// Stand-in for the B4A runtime's IME (soft keyboard helper); only its initialisation is called.
package anywheresoftware.b4a.objects;

public class IME {
    /** Keyboard events are not used, so there is nothing to register. */
    public void Initialize(String eventName) {
    }
}
