package androidx.databinding;

import com.torsazo.ticwear.health.HealthDataBinderMapper;

/**
 * The app's mapper that DataBindingUtil loads by this name: it joins the health module's layouts
 * and, through that mapper's dependencies, those of the served libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new HealthDataBinderMapper());
    }
}
