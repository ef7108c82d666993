package com.zenmefen.game.support;

public final class BooleanFloatSetter implements BinaryCallback {
    public final int kind;
    public final ThemeConfig target;

    public BooleanFloatSetter(ThemeConfig themeConfig, int i) {
        this.kind = i;
        this.target = themeConfig;
    }

    @Override
    public final Object invoke(Object flag, Object amount) {
        int kind = this.kind;
        ThemeConfig target = this.target;
        boolean enabled = ((Boolean) flag).booleanValue();
        float value = ((Float) amount).floatValue();
        switch (kind) {
            case 0:
                target.firstEnabled = enabled;
                target.firstValue = value;
                break;
            case 1:
                target.secondEnabled = enabled;
                target.secondValue = value;
                break;
            case 2:
                target.thirdEnabled = enabled;
                target.thirdValue = value;
                break;
            case 3:
                target.fourthEnabled = enabled;
                target.fourthValue = value;
                break;
            case 4:
                target.fifthEnabled = enabled;
                target.fifthValue = value;
                break;
            case 5:
                target.sixthEnabled = enabled;
                target.sixthValue = value;
                break;
            case 6:
                target.seventhEnabled = enabled;
                target.seventhValue = value;
                break;
            case 7:
                target.eighthEnabled = enabled;
                target.eighthValue = value;
                break;
            case 8:
                target.ninthEnabled = enabled;
                target.ninthValue = value;
                break;
            case 9:
                target.tenthEnabled = enabled;
                target.tenthValue = value;
                break;
            case 10:
                target.eleventhEnabled = enabled;
                break;
            default:
                target.twelfthEnabled = enabled;
                break;
        }
        return Unit2.INSTANCE;
    }
}
