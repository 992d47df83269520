package abcd;

import java.security.SecureRandom;

import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.params.DHParameters;

public class SecureKeyGenerator extends KeyGenerationParameters {
    private DHParameters params;

    public SecureKeyGenerator(SecureRandom random, DHParameters params) {
        super(random, strengthOf(params));

        this.params = params;
    }

    public static int strengthOf(DHParameters p) {
        int strength;
        // A nonzero getL() wins. Otherwise the strength is the bit length of getP(), e.g. 2048 for a
        // 2048-bit value.
        if (p.getL() != 0) {
            strength = p.getL();
        }
        else {
            strength = p.getP().bitLength();
        }

        return strength;
    }

    public DHParameters getParams() {
        return params;
    }

}
