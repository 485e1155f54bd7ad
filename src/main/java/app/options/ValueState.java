package app.options;

/** The marker a value holder keeps while no value was given to it. */
public enum ValueState {
    NOT_GIVEN
}
