package abcd;

import java.security.SecureRandom;

public class SecureKeyGenerator extends pn0 {
    private Payload params;

    public SecureKeyGenerator(SecureRandom random, Payload params) {
        super(random, strengthOf(params));

        this.params = params;
    }

    public static int strengthOf(Payload p) {
        int strength;
        // A nonzero FH() wins. Otherwise the strength is the bit length of v5(), e.g. 2048 for a
        // 2048-bit value.
        if (p.FH() != 0) {
            strength = p.FH();
        }
        else {
            strength = p.v5().bitLength();
        }

        return strength;
    }

    public Payload getParams() {
        return params;
    }

}
