// Stand-in for the aghajari.retrofit library (Amir_ResponseBody): the text of a response.
package aghajari.retrofit;

public class Amir_ResponseBody {
    private String text;

    public Amir_ResponseBody(String text) {
        this.text = text;
    }

    public String getString() {
        if (text == null) {
            throw new IllegalStateException("The body is released.");
        }
        return text;
    }

    public boolean isReleased() {
        return text == null;
    }

    public void Release() {
        text = null;
    }
}
