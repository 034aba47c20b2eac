package app.alert.helper;

public final class PopUpDisplayAction extends j0.t.d.l implements j0.t.c.a {
    @Override
    public Object b() {
        // Passes popUpId to the owning handler's onResult unchanged.
        model.onResult.i(popUpId);
        return j0.m.a;
    }

    public final PopUpResultHandler model;
    public final String popUpId;

    public PopUpDisplayAction(PopUpResultHandler model, String popUpId) {
        super(0);
        this.model = model;
        this.popUpId = popUpId;
    }

}
