<#-- TemplateManageController.getQueryTemplateListXml: the templates and their distinct names, users and types -->
<queryTemplate>
<querylist>
<#list queryTemplate.querylist as t>
<template><templateName>${t.templateName?xml}</templateName><filter>${t.filter?xml}</filter><businessType>${t.businessType?xml}</businessType><moduleId>${t.moduleId?xml}</moduleId><userName>${t.userName?xml}</userName><templateType>${t.templateType?xml}</templateType><templateTypeFlag>${t.templateTypeFlag?xml}</templateTypeFlag><isDelete>${t.isDelete}</isDelete></template>
</#list>
</querylist>
<tnamelist><#list queryTemplate.tnamelist as n><templateName>${n?xml}</templateName></#list></tnamelist>
<unamelist><#list queryTemplate.unamelist as n><userName>${n?xml}</userName></#list></unamelist>
<ttypelist><#list queryTemplate.ttypelist as t><type><templateType>${t.templateType?xml}</templateType><templateTypeFlag>${t.templateTypeFlag?xml}</templateTypeFlag></type></#list></ttypelist>
</queryTemplate>
