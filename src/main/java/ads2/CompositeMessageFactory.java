/*
 * Delegates message-info creation to the first wrapped factory that accepts a class. A class
 * counts as supported when any wrapped factory accepts it, and creating info for an unsupported
 * class throws.
 */
package ads2;

public final class CompositeMessageFactory implements MessageInfoFactory {
    public MessageInfoFactory[] factories;

    public CompositeMessageFactory(MessageInfoFactory... factories) {
        this.factories = factories;
    }

    @Override // ads.MessageInfoFactory
    public final MessageInfo createMessageInfo(Class<?> cls) {
        // Array order decides which factory wins when more than one supports the class.
        for (MessageInfoFactory factory : this.factories) {
            if (factory.isSupported(cls)) {
                return factory.createMessageInfo(cls);
            }
        }
        String name = cls.getName();
        throw new UnsupportedOperationException(name.length() != 0 ? "No factory is available for message type: ".concat(name) : new String("No factory is available for message type: "));
    }

    @Override // ads.MessageInfoFactory
    public final boolean isSupported(Class<?> cls) {
        for (MessageInfoFactory factory : this.factories) {
            if (factory.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }
}
