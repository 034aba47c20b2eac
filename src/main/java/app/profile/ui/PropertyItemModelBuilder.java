package app.profile.ui;

/**
 * Each setter returns the builder so calls can chain.
 */
public interface PropertyItemModelBuilder {
    PropertyItemModelBuilder onClick(j0.t.c.a<j0.m> action);

    PropertyItemModelBuilder withChecked(boolean z);

    PropertyItemModelBuilder withName(String str);

    PropertyItemModelBuilder withValues(Number... numberArr);
}
