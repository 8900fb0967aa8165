package unnamed;

public final class DetailsBuilder extends MessageBuilder {

    public DetailsBuilder(LogDetails details) {
        super(details);
    }
}
