package app.layout;

public abstract class BaseHolder extends AbstractEditor
{
    public abstract StreamCursor getTarget();
}
