package android.databinding;

/**
 * The component that binding classes hand to their adapters. No adapter here is an instance
 * method, so the component declares none (the data binding compiler writes it in a Gradle build).
 */
public interface DataBindingComponent {
}
