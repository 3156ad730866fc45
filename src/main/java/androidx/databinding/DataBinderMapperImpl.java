package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: the app's layouts, and through it the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.bririlix.app.audio_book_librivox.DataBinderMapperImpl());
    }
}
