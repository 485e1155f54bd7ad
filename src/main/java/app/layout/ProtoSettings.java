/*
 * Holds view settings: margins, a colour set made on first use, two flags, two limits, and a
 * message buffer whose kind selects one of four message classes. setKind swaps the buffer only
 * when the kind changes. copyFrom replaces or merges each part the source has set.
 */
package app.layout;

public final class ProtoSettings
{
  public androidx.datastore.preferences.protobuf.f_2 buffer;
  public Colour defaults;
  public Margins settings;
  public boolean locked;
  public boolean visible;
  public int version = 3;
  public int limit = 97000;
  
  public final void copyFrom(ProtoSettings paramProtoSettings)
  {
    if (paramProtoSettings.settings != null)
    {
      // The margins are copied field by field into a new object, so the two settings do not share
      // it.
      Margins entry = new Margins();
      settings = entry;
      Margins source = paramProtoSettings.settings;
      entry.left = source.left;
      entry.top = source.top;
      entry.right = source.right;
      entry.bottom = source.bottom;
    }
    if (paramProtoSettings.buffer != null)
    {
      // The kind is switched first so that buffer has the source's class before c takes the source
      // buffer.
      setKind(paramProtoSettings.getKind());
      buffer.c(paramProtoSettings.buffer);
    }
    if (paramProtoSettings.defaults != null) {
      getDefaults().mergeFrom(paramProtoSettings.getDefaults());
    }
    // These plain values are copied even when the source never set them.
    locked = paramProtoSettings.locked;
    visible = paramProtoSettings.visible;
    limit = paramProtoSettings.limit;
    version = paramProtoSettings.version;
  }
  
  public ProtoSettings()
  {
    // getKind reports 0 while buffer is null, so this call returns at once and buffer stays null
    // until a different kind is set.
    setKind(0);
  }
  
  public final Colour getDefaults()
  {
    if (defaults == null) {
      defaults = new Colour(true);
    }
    return defaults;
  }
  
  public final int getKind()
  {
    androidx.datastore.preferences.protobuf.f_2 localObject = buffer;
    if (localObject == null) {
      return 0;
    }
    return localObject.g();
  }
  
  public final void setKind(int paramInt)
  {
    if (getKind() == paramInt) {
      return;
    }
    androidx.datastore.preferences.protobuf.f_2 localObject = buffer;
    // Kinds 0 to 3 each get a new message; any other kind returns and keeps the current buffer.
    switch (paramInt)
    {
    default: 
      return;
    case 3: 
      localObject = new SettingsMessage();
      break;
    case 2: 
      localObject = new EmptyMessage();
      break;
    case 1: 
      localObject = new CharFieldMessage();
      break;
    case 0: 
      localObject = new EmptyMessage2();
    }
    this.buffer = localObject;
  }
}
