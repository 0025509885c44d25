// Stand-in for Minecraft's SoundEvents (net.minecraft.util): the vanilla sounds the mod plays.
package net.minecraft.util;

public class SoundEvents {
    // Named by their field, as the mod knows them only by it.
    public static final SoundEvent field_187539_bB = make("field_187539_bB");
    public static final SoundEvent field_187551_bH = make("field_187551_bH");
    public static final SoundEvent field_187561_bM = make("field_187561_bM");
    public static final SoundEvent field_187565_bO = make("field_187565_bO");
    public static final SoundEvent field_187567_bP = make("field_187567_bP");
    public static final SoundEvent field_187596_cD = make("field_187596_cD");
    public static final SoundEvent field_187608_cH = make("field_187608_cH");
    public static final SoundEvent field_187646_bt = make("field_187646_bt");
    public static final SoundEvent field_187689_f = make("field_187689_f");
    public static final SoundEvent field_187698_i = make("field_187698_i");
    public static final SoundEvent field_187739_dZ = make("field_187739_dZ");
    public static final SoundEvent field_187807_fF = make("field_187807_fF");
    public static final SoundEvent field_187813_fI = make("field_187813_fI");
    public static final SoundEvent field_187872_fl = make("field_187872_fl");
    public static final SoundEvent field_187884_fr = make("field_187884_fr");
    public static final SoundEvent field_190021_aL = make("field_190021_aL");
    public static final SoundEvent field_191248_br = make("field_191248_br");
    public static final SoundEvent field_193782_bq = make("field_193782_bq");
    public static final SoundEvent field_206940_M = make("field_206940_M");
    public static final SoundEvent field_206941_N = make("field_206941_N");
    public static final SoundEvent field_219642_eu = make("field_219642_eu");
    public static final SoundEvent field_219650_fj = make("field_219650_fj");
    public static final SoundEvent field_226143_fP_ = make("field_226143_fP_");
    public static final SoundEvent field_232831_nS_ = make("field_232831_nS_");

    /**
     * Each sound is named minecraft: plus its lower-cased field name and is never registered,
     * unlike Minecraft, where these sounds carry their real ids and sit in the sound registry.
     */
    private static SoundEvent make(String field) {
        return new SoundEvent(new ResourceLocation("minecraft", field.toLowerCase()));
    }
}
