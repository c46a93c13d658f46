/*
 * Builds the root mapper with one child: the constructor adds the app's mapper, so all the merged
 * mapper's lookups go through it.
 */
package android.databinding;

/**
 * The root mapper that {@link DataBindingUtil} loads by this name. The data binding compiler
 * writes this class in a Gradle build; here it is written once and hands on to the app's mapper,
 * which brings in the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.branetix.extrasms.DataBinderMapperImpl());
    }
}
