/*
 * Carries a key-derivation record as a Variant: an algorithm id, iteration counts for encryption
 * and decryption, salt and output lengths, a version and an enabled flag. Construction turns it on
 * with 100000 iterations each way. copyFrom copies the base fields first and then these seven,
 * while isEqualTo checks these seven before deferring to the base comparison.
 */
package app.layout;

public final class KeyDerivationSettings extends Variant {
    public int version = 0;
    
	public int algorithmId;
	public int decryptIterations;
	public int saltLength;
	public boolean enabled;
	public int encryptIterations;
	public int outputLength;
	
	public KeyDerivationSettings(CertificateHolder holder) {
        super(holder);
        this.enabled = true;
        this.encryptIterations = 100000;
        this.decryptIterations = 100000;
    }
    
    /**
     * Returns the fixed type code 2 for every instance.
     */
    @Override
    public final int getType() { return 2; }
    
    @Override
    public final void copyFrom(Variant object, SheetCopier callback) {
        // Base fields are copied first. The cast throws ClassCastException for any other
        // Variant subclass.
        super.copyFrom(object, callback);
        this.algorithmId = ((KeyDerivationSettings)object).algorithmId;
        this.encryptIterations = ((KeyDerivationSettings)object).encryptIterations;
        this.saltLength = ((KeyDerivationSettings)object).saltLength;
        this.version = ((KeyDerivationSettings)object).version;
        this.decryptIterations = ((KeyDerivationSettings)object).decryptIterations;
        this.outputLength = ((KeyDerivationSettings)object).outputLength;
        this.enabled = ((KeyDerivationSettings)object).enabled;
    }
    
    /**
     * Returns false at the first differing field, so the base comparison runs only when all seven
     * match; as in copyFrom, the cast throws ClassCastException for any other subclass.
     */
    @Override
    public final boolean isEqualTo(Variant object) {
        if (this.algorithmId != ((KeyDerivationSettings)object).algorithmId) {
            return false;
        }
        if (this.encryptIterations != ((KeyDerivationSettings)object).encryptIterations) {
            return false;
        }
        if (this.saltLength != ((KeyDerivationSettings)object).saltLength) {
            return false;
        }
        if (this.version != ((KeyDerivationSettings)object).version) {
            return false;
        }
        if (this.decryptIterations != ((KeyDerivationSettings)object).decryptIterations) {
            return false;
        }
        if (this.outputLength != ((KeyDerivationSettings)object).outputLength) {
            return false;
        }
        if (this.enabled != ((KeyDerivationSettings)object).enabled) {
            return false;
        }
        return super.isEqualTo(object);
    }
}
