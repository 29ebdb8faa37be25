// Stand-in for the ir.aghajari.retrofitglide library (Amir_RequestOptions): the transformation a
// request applies.
package ir.aghajari.retrofitglide;

public class Amir_RequestOptions {
    Amir_GlideTransformation transformation;

    public Amir_RequestOptions Transform(Amir_GlideTransformation transformation) {
        this.transformation = transformation;
        return this;
    }
}
