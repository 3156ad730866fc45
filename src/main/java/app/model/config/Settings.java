/*
 * Holds one MessagingClientEvent as an immutable value. The nested Builder creates it, and
 * ProtoEncoderDoNotUse turns it into bytes, reading getConfig as protobuf field 1. A Builder whose
 * config is never set produces a Settings with a null config.
 */
package app.model.config;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.messaging.ProtoEncoderDoNotUse;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class Settings {
  /**
   * Built from an untouched Builder, so its config is null.
   */
  private static final Settings defaultInstance = newBuilder().build();
  private final MessagingClientEvent config;

  Settings(MessagingClientEvent config) {
    this.config = config;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @Protobuf(tag = 1)
  public MessagingClientEvent getConfig() {
    return config;
  }

  public byte[] toByteArray() {
    return ProtoEncoderDoNotUse.encode(this);
  }

  public static final class Builder {
    private MessagingClientEvent config = null;

    Builder() {
    }

    public Settings build() {
      return new Settings(config);
    }

    public Builder setConfig(MessagingClientEvent config) {
      this.config = config;
      return this;
    }
  }
}
